/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.modelbase.BaseResp): WeChat's answer to a
 * request, with its error code (0 done, -2 the user cancelled).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
