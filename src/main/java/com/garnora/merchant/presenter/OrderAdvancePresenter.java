/*
 * Placing an order takes two steps that share state. First, requestOrderAdvance stores the items
 * and asks OrderBusiness2 for the quote; requestCartAdvance builds an InOrderBean from the cart
 * before doing the same. Later, submitOrder turns those stored items into an OrderRequset. Before
 * submitOrder, the business, the address presenter, the order presenter and the points check box
 * must all be set. The check box's context is taken as the activity that shows the result and
 * opens payment.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.widget.CheckBox;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.insurance.activity.PaymentActivity;
import com.garnora.merchant.casies.orderpage.modle.OrderRequset;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.InOrderBean;
import com.garnora.merchant.newmodel.OrderAdvanceResponse;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.ShoppCartBean;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Places an order: asks the server for the quote of the items (from the cart or one order bean),
 * then submits them with the address, coupon and points choice; the new order goes to payment.
 */
public class OrderAdvancePresenter {
    private OrderBusiness2 orderBusiness;
    private DefaultAddressPresenter addressPresenter;
    private OrderPresenter orderPresenter;
    private CheckBox integralCheckBox;
    /**
     * The items of the last quote request. submitOrder sends exactly these, so a new quote request
     * replaces what will be submitted.
     */
    private InOrderBean items;

    public void setOrderBusiness(OrderBusiness2 orderBusiness) {
        this.orderBusiness = orderBusiness;
    }

    public void setAddressPresenter(DefaultAddressPresenter addressPresenter) {
        this.addressPresenter = addressPresenter;
    }

    public void setOrderPresenter(OrderPresenter orderPresenter) {
        this.orderPresenter = orderPresenter;
    }

    public void setIntegralCheckBox(CheckBox integralCheckBox) {
        this.integralCheckBox = integralCheckBox;
    }

    /** The chosen items of the cart groups, quoted as one order. */
    public void requestCartAdvance(ArrayList<ShoppingCartReseponse> cart, ResponseCallback<OrderAdvanceResponse> callback) {
        InOrderBean order = new InOrderBean();
        order.details = new ArrayList<>();
        for (ShoppingCartReseponse group : cart) {
            // A group with null details is skipped. An item is taken when isChoose is true or
            // selected is "1": items with (true, "0") and (false, "1") are both taken, while
            // (false, "0") is not.
            for (ShoppCartBean item : group.details != null ? group.details : Collections.<ShoppCartBean>emptyList()) {
                if (item.isChoose || "1".equals(item.selected)) {
                    // order.new is needed because Details is an inner class of InOrderBean.
                    InOrderBean.Details detail = order.new Details();
                    detail.commodityDetailId = item.commodityDetailId;
                    detail.count = item.count;
                    detail.shelfId = item.shelfId;
                    detail.storeId = item.storeId;
                    detail.price = item.price;
                    order.details.add(detail);
                }
            }
        }
        requestOrderAdvance(order, callback);
    }

    public void requestOrderAdvance(InOrderBean order, ResponseCallback<OrderAdvanceResponse> callback) {
        // The items are stored before the request goes out, so submitOrder uses them even if the
        // quote fails.
        items = order;
        orderBusiness.advanceOrder(order, callback);
    }

    /** Submits the quoted items; the new order opens in the payment page. */
    public void submitOrder() {
        OrderRequset request = new OrderRequset();
        request.userAddressId = addressPresenter.getAddressId();
        request.details = new ArrayList<>();
        // With no stored items, or with null details, the request goes out with an empty details
        // list.
        for (InOrderBean.Details item : items != null && items.details != null ? items.details
                : Collections.<InOrderBean.Details>emptyList()) {
            OrderRequset.OrderDetails detail = request.new OrderDetails();
            detail.commodityDetailId = item.commodityDetailId;
            detail.count = item.count;
            detail.shelfId = item.shelfId;
            detail.storeId = item.storeId;
            detail.typeCode = item.typeCode;
            request.details.add(detail);
        }
        // The coupon id is read straight from OrderPresenter's package-private field; when it is
        // null, couponIds is left as OrderRequset sets it.
        if (orderPresenter.couponId != null) {
            request.couponIds = Collections.singletonList(orderPresenter.couponId);
        }
        // "0": the points are used; "1": they are not
        request.canUseMark = integralCheckBox != null && integralCheckBox.isChecked() ? "0" : "1";
        // The check box's context must be a StateActivity: both callbacks cast it to call
        // showContentState, and it is the activity from which the payment page opens.
        final Activity activity = (Activity) integralCheckBox.getContext();
        orderBusiness.submitOrder(request, new ResponseCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean order) {
                ((StateActivity) activity).showContentState();
                // the payment page opens the order's detail after paying
                GenAndApplication.lastPayName = "last_pay_name_service";
                ActivityTransferData data = new ActivityTransferData();
                data.orderId = order.id;
                data.orderPrice = order.total;
                ActivityNavigator.getInstance().navigate(activity, PaymentActivity.class, data);
            }

            // On failure, the content state is restored and the server message is shown as a
            // toast. The stored items stay, so submitOrder can be called again.
            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                ((StateActivity) activity).showContentState();
                ToastUtils.show(message);
            }
        });
    }
}
