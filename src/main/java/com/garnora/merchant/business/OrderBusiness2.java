/*
 * Handles the order list and the order lifecycle through the inherited get, post and put.
 * queryOrders pages through orders and loadOrderDetail reads one. advanceOrder quotes a set of
 * items before submitOrder places the order, and cancelOrder cancels one by id. fromDetailPage is
 * only stored here for the screens, and cancel and release both call cancelAll.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.casies.orderpage.modle.OrderRequset;
import com.garnora.merchant.newmodel.InOrderBean;
import com.garnora.merchant.newmodel.OrderAdvanceResponse;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.OrderParams;
import com.garnora.merchant.newmodel.OrderResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.OrderChangeRequest;
import com.garnora.merchant.utils.SharedPreferenceUtil;

/**
 * The store's orders: a page of them by type, status, day range and keyword; one order's detail;
 * quoting and placing an order; cancelling an unpaid order.
 */
public class OrderBusiness2 extends BaseBusiness {
    /** Set by the order detail screen, which reloads itself after an action on its order. */
    public boolean fromDetailPage;

    public void queryOrders(OrderParams params, ResponseCallback<OrderResponse> callback) {
        // The store id is always overwritten from the saved "actId" preference, which defaults to
        // empty, so a caller's storeId never reaches the query. params is modified in place.
        params.storeId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        get("api/orders" + params.getOrderParams(), new TypeReference<OrderResponse>() {
        }, callback);
    }

    public void loadOrderDetail(String orderId, ResponseCallback<OrderDetailResponse> callback) {
        get("api/orders/" + orderId, new TypeReference<OrderDetailResponse>() {
        }, callback);
    }

    /** The quote of items to order: money, freight, best coupon, points and total. */
    public void advanceOrder(InOrderBean items, ResponseCallback<OrderAdvanceResponse> callback) {
        // Quoting does not place the order; submitOrder does that with its own body.
        post("api/orders/advance", items, new TypeReference<OrderAdvanceResponse>() {
        }, callback);
    }

    public void submitOrder(OrderRequset order, ResponseCallback<OrderBean> callback) {
        post("api/orders", order, new TypeReference<OrderBean>() {
        }, callback);
    }

    public void cancelOrder(String orderId, ResponseCallback<OrderChangeRequest> callback) {
        OrderChangeRequest request = new OrderChangeRequest();
        request.orderId = orderId;
        // The order id goes both into the path and into the body, and the answer is decoded as
        // OrderChangeRequest.
        put("api/orders/cancel/" + orderId, request, new TypeReference<OrderChangeRequest>() {
        }, callback);
    }

    public void cancel() {
        cancelAll();
    }

    public void release() {
        cancelAll();
    }
}
