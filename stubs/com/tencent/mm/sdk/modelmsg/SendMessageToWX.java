/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.modelmsg.SendMessageToWX): a share request
 * to a chat (WXSceneSession) or to the moments (WXSceneTimeline).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
