package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.OrderParams;
import com.garnora.merchant.newmodel.OrderResponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;

/**
 * The store's orders: a page of them by type, status, day range and keyword.
 */
public class OrderBusiness2 extends BaseBusiness {

    public void queryOrders(OrderParams params, ResponseCallback<OrderResponse> callback) {
        params.storeId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        get("api/orders" + params.getOrderParams(), new TypeReference<OrderResponse>() {
        }, callback);
    }

    public void cancel() {
        cancelAll();
    }

    public void release() {
        cancelAll();
    }
}
