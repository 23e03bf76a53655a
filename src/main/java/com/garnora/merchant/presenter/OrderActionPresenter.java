/*
 * Shows and handles the two buttons of an order. updateButtons chooses visibility and labels from
 * the status codes, and onClick later dispatches on that same label text, so the labels double as
 * action keys. Paying opens PaymentActivity with the order id and total. Reviewing opens
 * OrderItemActivity with the id. Cancelling asks for confirmation before calling
 * OrderBusiness2.cancelOrder and reports the outcome in a toast.
 */
package com.garnora.merchant.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.base.BaseEvent;
import com.garnora.merchant.business.OrderBusiness2;
import com.garnora.merchant.casies.insurance.activity.PaymentActivity;
import com.garnora.merchant.casies.orderpage.activity.OrderItemActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.request.OrderChangeRequest;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.ToastUtils;

/**
 * The action buttons of an order: an unpaid one is paid or cancelled, a completed one is reviewed.
 * The button's label names its action.
 */
public class OrderActionPresenter {
    static final String PAY = "去支付";
    static final String CANCEL = "取消订单";
    static final String EVALUATE = "去评价";
    /**
     * Static even though an instance method sets it, so the last setOrderBusiness call applies to
     * every cancel. When it has never been called, each cancel creates a new OrderBusiness2.
     */
    private static OrderBusiness2 orderBusiness;
    public String typeCode;

    public void setOrderBusiness(OrderBusiness2 business) {
        orderBusiness = business;
    }

    /** Unpaid (0): cancel and pay; completed (3) and not cancelled: review; else no buttons. */
    public static void updateButtons(String status, String cancel, TextView cancelButton, TextView actionButton) {
        // Example: status "0" shows both buttons, with the action reading 去支付. Status "3" with
        // cancel "1" hides cancel and shows 去评价. Status "3" with cancel "2", or any other status,
        // hides both. The text is set even on hidden buttons.
        boolean unpaid = "0".equals(status);
        cancelButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        cancelButton.setText(CANCEL);
        actionButton.setVisibility(unpaid || ("3".equals(status) && !"2".equals(cancel)) ? View.VISIBLE : View.GONE);
        actionButton.setText(unpaid ? PAY : EVALUATE);
    }

    public static void onClick(final Activity activity, String label, final OrderBean order) {
        ActivityTransferData data = new ActivityTransferData();
        data.orderId = order.id;
        // A label that matches none of the three constants does nothing. The transfer data is
        // built first and always carries the order id.
        if (PAY.equals(label)) {
            // the payment page returns to the commodity order after paying
            GenAndApplication.lastPayName = "last_pay_name_service";
            data.orderPrice = order.total;
            ActivityNavigator.getInstance().navigate(activity, PaymentActivity.class, data);
        } else if (EVALUATE.equals(label)) {
            ActivityNavigator.getInstance().navigate(activity, OrderItemActivity.class, data);
        } else if (CANCEL.equals(label)) {
            new AlertDialog.Builder(activity).setMessage("确定取消该订单?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(order.id);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private static void cancelOrder(String orderId) {
        final OrderBusiness2 business = orderBusiness != null ? orderBusiness : new OrderBusiness2();
        business.cancelOrder(orderId, new ResponseCallback<OrderChangeRequest>() {
            @Override
            public void onSuccess(OrderChangeRequest result) {
                ToastUtils.show("订单已取消");
                // fromDetailPage is read from whichever business object was used. When it is true,
                // a BaseEvent with eventFlag 1 is posted through EventBusHelper.
                if (business.fromDetailPage) {
                    BaseEvent reload = new BaseEvent();
                    reload.eventFlag = 1;
                    EventBusHelper.post(reload);
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                // A failure only shows the message as a toast; the buttons are left as they were.
                ToastUtils.show(message);
            }
        });
    }
}
