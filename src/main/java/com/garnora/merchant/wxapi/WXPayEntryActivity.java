/*
 * Hands the launching intent to the WeChat API, whose callbacks arrive on this activity; onResp
 * turns the reply into a PaymentEvent.
 */
package com.garnora.merchant.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.garnora.merchant.service.event.PaymentEvent;
import com.garnora.merchant.utils.EventBusHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: 微信以此名字(包名.wxapi.WXPayEntryActivity)启动本页并带回结果, 结果以 PaymentEvent
 * 发出(0 为成功), 由支付页接收
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        // Finishes at once, so the activity shows nothing of its own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the error code travels on; the rest of the response is dropped.
        EventBusHelper.post(new PaymentEvent(resp.errCode));
    }
}
