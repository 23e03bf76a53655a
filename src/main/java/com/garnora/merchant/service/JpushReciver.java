/*
 * Broadcast receiver whose onReceive leaves both the context and the intent unused, so a delivered
 * broadcast has no effect.
 */
package com.garnora.merchant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收极光推送的消息
 */
public class JpushReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
