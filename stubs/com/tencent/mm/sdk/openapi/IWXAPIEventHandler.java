/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.openapi.IWXAPIEventHandler): takes the
 * requests and answers that WeChat sends to the app.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
