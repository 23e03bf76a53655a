/*
 * Thin wrapper over the default EventBus. register and unregister check the current state first,
 * so a second register or unregister has no effect instead of reaching EventBus again.
 */
package com.garnora.merchant.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册与发送; 重复注册或注销时不做处理
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
