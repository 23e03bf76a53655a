/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request that the app
 * sends to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
