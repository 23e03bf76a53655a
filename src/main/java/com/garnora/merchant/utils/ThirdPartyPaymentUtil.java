/*
 * Starts payments through WeChat, Alipay or IPS. The two public payWeChat overloads unpack either
 * order model into the same fields for the private payWeChat. That method either sends a WeChat
 * PayReq or, when WeChat is not installed, shows a toast and posts a PaymentEvent with
 * ERR_SENT_FAILED at once. payAliPay always takes that failure path. payIPS copies the order into
 * an IPSRequest and hands it to IPSPaymentUtil.
 */
package com.garnora.merchant.utils;

import android.app.Activity;

import com.garnora.merchant.R;
import com.garnora.merchant.model.IPSRequest;
import com.garnora.merchant.newmodel.ModelPayDetail;
import com.garnora.merchant.service.event.PaymentEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 第三方支付: 微信、支付宝、环迅。微信支付结果以 PaymentEvent 发出, 0 为成功
 */
public enum ThirdPartyPaymentUtil {
    Instance;

    /**
     * 请求未能发出(未安装客户端或没有可用的SDK)
     */
    public static final int ERR_SENT_FAILED = -3;

    /**
     * Takes the order model of the model.wechat package; it reads the same getters as the other
     * overload.
     */
    public void payWeChat(com.garnora.merchant.model.wechat.ModelPayDetail detail) {
        payWeChat(detail.getAppid(), detail.getPartnerid(), detail.getPrepayid(), detail.getNoncestr(),
                detail.getTimestamp(), detail.getPackage(), detail.getSign());
    }

    public void payWeChat(ModelPayDetail detail) {
        payWeChat(detail.getAppid(), detail.getPartnerid(), detail.getPrepayid(), detail.getNoncestr(),
                detail.getTimestamp(), detail.getPackage(), detail.getSign());
    }

    /**
     * 微信客户端不可用时提示并发出未支付的结果; 否则发出支付请求, 结果由 wxapi.WXPayEntryActivity 发出
     */
    private void payWeChat(String appId, String partnerId, String prepayId, String nonceStr, int timeStamp,
                           String packageValue, String sign) {
        // Before each payment the API is created on the application context and registered under
        // the order's appId.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContextHolder.context, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.toast_not_installed_weChat_error);
            // Posting the event means a screen waiting for the payment result still gets one when
            // no request goes out.
            EventBusHelper.post(new PaymentEvent(ERR_SENT_FAILED));
        } else {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            // The model holds the timestamp as an int, but PayReq takes a String, so 12345 becomes
            // "12345".
            req.timeStamp = String.valueOf(timeStamp);
            req.packageValue = packageValue;
            req.sign = sign;
            api.sendReq(req);
        }
    }

    /**
     * 没有支付宝SDK: 提示并发出未支付的结果
     */
    public void payAliPay() {
        ToastUtils.show("支付宝支付不可用");
        EventBusHelper.post(new PaymentEvent(ERR_SENT_FAILED));
    }

    /**
     * Only the listed fields are copied, and the order id becomes merBillNo.
     */
    public void payIPS(Activity activity, ModelPayDetail detail) {
        IPSRequest request = new IPSRequest();
        request.merBillNo = detail.getOrderId();
        request.tranAmt = detail.getTranAmt();
        request.ordPerVal = detail.getOrdPerVal();
        request.orderDesc = detail.getOrderDesc();
        request.usrPhone = detail.getUsrPhone();
        request.productName = detail.getProductName();
        request.merNoticeUrl = detail.getMerNoticeUrl();
        request.requestTime = detail.getRequestTime();
        IPSPaymentUtil.Instance.pay(activity, request);
    }
}
