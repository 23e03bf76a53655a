/*
 * Callbacks for the steps of a payment. Subclasses must handle confirm, start and result;
 * onPayFailed does nothing unless it is overridden.
 */
package com.garnora.merchant.service.listener;

/**
 * 支付过程回调
 */
public abstract class PaymentListener {

    //输入支付密码后确认
    public abstract void onPayConfirmed(String payPwd);

    public abstract void onPayStart();

    public abstract void onPayResult(String msg, String orderStatus);

    public void onPayFailed() {
    }
}
