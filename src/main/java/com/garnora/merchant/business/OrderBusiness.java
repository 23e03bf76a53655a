/*
 * Holds single-order actions of the store through the inherited get, post and put: reading
 * details, looking up customers by plate, confirming offline payment and placing walk-in orders.
 * showOfflinePayDialog and showConfirmDialog only ask for confirmation, and the caller's listener
 * decides what follows. createOfflineOrder handles its own outcome with toasts and closes the
 * screen when the context is an Activity. release, onDestroy and cancel all just call cancelAll.
 */
package com.garnora.merchant.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.newmodel.CUserBean;
import com.garnora.merchant.newmodel.CarBean;
import com.garnora.merchant.newmodel.ModelJsonDataRequest;
import com.garnora.merchant.newmodel.OrderDetailResponse;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.OrderChangeRequest;
import com.garnora.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One order of the store: its detail, the confirmation that an order placed for a walk-in
 * customer (agent "1") was paid at the counter, and placing such an order.
 */
public class OrderBusiness extends BaseBusiness {
    /** The detail screens load through this field; it is this object. */
    public final OrderBusiness orderService = this;

    /**
     * Used only by createOfflineOrder, to finish the screen after an order is placed.
     */
    private final Context context;

    public OrderBusiness(Context context) {
        this.context = context;
    }

    /** The customers with a car of this licence plate. */
    public void queryCustomers(String license, ResponseCallback<List<CUserBean>> callback) {
        get("api/customers?license=" + license, new TypeReference<List<CUserBean>>() {
        }, callback);
    }

    /**
     * Places a walk-in order (agent "1", unpaid) for the chosen services, keyed by service id;
     * the screen closes once it is placed. A mobile shown masked is the customer's own.
     */
    public void createOfflineOrder(HashMap<String, ShopServiceListBean> services, CUserBean customer,
                                   CarBean car, String name, String mobile, String employerId) {
        OfflineOrderRequest request = new OfflineOrderRequest();
        // Without a chosen customer the order goes out with a null userId; likewise a null car
        // gives a null carLicense.
        request.userId = customer == null ? null : customer.userId;
        request.userName = name;
        // A mobile value containing '*' is replaced by the chosen customer's stored mobile. An
        // unmasked or null value, or any value entered with no customer chosen, is sent as typed.
        request.mobile = customer != null && mobile != null && mobile.contains("*") ? customer.mobile : mobile;
        request.carLicense = car == null ? null : car.license;
        request.employerId = employerId;
        // Only the map's values are sent, in the HashMap's iteration order. The service-id keys
        // just keep each service once and are not part of the body.
        request.services = new ArrayList<>(services.values());
        // The answer is decoded as a bare Object and its content is not used.
        post("api/orders/offline", request, new TypeReference<Object>() {
        }, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object order) {
                ToastUtils.show("开单成功");
                // With a context that is not an Activity, the order is still placed but no screen
                // closes.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            // Only this failure overload and onNetworkError are overridden to show a message.
            // Other outcomes are not handled here.
            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onNetworkError() {
                ToastUtils.show("网络异常，请检查网络");
            }
        });
    }

    public void cancel() {
        cancelAll();
    }

    /** The body of a walk-in order. */
    public static class OfflineOrderRequest implements ModelJsonDataRequest {
        public String userId;
        public String userName;
        public String mobile;
        public String carLicense;
        public String employerId;
        public List<ShopServiceListBean> services;
    }

    public void getOrderDetail(String orderId, ResponseCallback<OrderDetailResponse> callback) {
        get("api/orders/" + orderId, new TypeReference<OrderDetailResponse>() {
        }, callback);
    }

    /** Marks an unpaid agent order paid offline; the answer carries its new status. */
    public void payOffline(String orderId, ResponseCallback<OrderChangeRequest> callback) {
        OrderChangeRequest request = new OrderChangeRequest();
        request.orderId = orderId;
        // The payment mode is fixed to OFFLINE, and the order id goes both into the path and into
        // the body.
        request.payMode = "OFFLINE";
        put("api/orders/offlinePay/" + orderId, request, new TypeReference<OrderChangeRequest>() {
        }, callback);
    }

    public void changeOrderStatus(String orderId, ResponseCallback<OrderChangeRequest> callback) {
        payOffline(orderId, callback);
    }

    public void showOfflinePayDialog(Activity activity, DialogInterface.OnClickListener onConfirm) {
        showConfirmDialog(activity, onConfirm);
    }

    /**
     * Cancel has no listener and only closes the dialog.
     */
    public void showConfirmDialog(Activity activity, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle("线下支付")
                .setMessage("确认已收到客户的线下付款?")
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    public void release() {
        cancelAll();
    }

    public void onDestroy() {
        cancelAll();
    }
}
