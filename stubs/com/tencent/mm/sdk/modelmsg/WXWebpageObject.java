/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.modelmsg.WXWebpageObject): a web page to
 * share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
