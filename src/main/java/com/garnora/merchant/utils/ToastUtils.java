/*
 * Shows plain toasts on the application context from any thread. Every public method ends in
 * makeToast. makeToast drops empty messages, shows the toast at once on the main thread, and
 * otherwise posts it to a main-looper Handler that it creates on first use.
 */
package com.garnora.merchant.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast, 使用应用上下文; 可在任意线程调用, 在主线程显示
 */
public class ToastUtils {

    /**
     * Limit in milliseconds: show(msg, 2000) gives a short toast and show(msg, 2001) a long one.
     */
    private static final int LONG_DURATION = 2000;

    /**
     * Created lazily, under the class lock, the first time a toast comes from a background thread.
     */
    private static Handler handler;

    public static void show(String msg) {
        makeToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(AppContextHolder.context.getString(resId));
    }

    /**
     * @param duration 毫秒, 超过2秒显示为长Toast
     */
    public static void show(String msg, int duration) {
        makeToast(msg, duration > LONG_DURATION ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(String msg, int duration) {
        show(msg, duration);
    }

    public static void showToastForDuration(String msg, int duration) {
        show(msg, duration);
    }

    public static void showWithDuration(int resId, int duration) {
        show(AppContextHolder.context.getString(resId), duration);
    }

    public static void showShort(String msg) {
        makeToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        makeToast(msg, Toast.LENGTH_LONG);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    private static void makeToast(final String msg, final int length) {
        //空信息(如 InsuranceCommonHandler 的 onFailure(-1,-1,""))不显示
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread. Other threads hand the
        // toast to the main looper, because a Toast must be made on a thread that has a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.context, msg, length).show();
        } else {
            synchronized (ToastUtils.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContextHolder.context, msg, length).show();
                }
            });
        }
    }
}
