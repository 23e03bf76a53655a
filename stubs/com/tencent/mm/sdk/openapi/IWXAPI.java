/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk), which no registry serves. WeChat is an
 * outside app: the stand-in reports it as installed, takes each request and answers each payment
 * unpaid (as when the user cancels in WeChat); a share sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Returns whether the request went to WeChat. */
    boolean sendReq(BaseReq req);

    /** Hands WeChat's answer in the intent to the handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
