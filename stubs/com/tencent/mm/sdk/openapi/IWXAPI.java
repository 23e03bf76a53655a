/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk), which no registry serves. WeChat is an
 * outside app: the stand-in reports it as not installed and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Returns whether the request went to WeChat. */
    boolean sendReq(SendMessageToWX.Req req);
}
