/*
 * Reads the application context's display metrics and converts between dp and pixels.
 */
package com.garnora.merchant.utils;

import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public enum ScreenUtil {
    Instance;

    public DisplayMetrics getDisplayMetrics() {
        return AppContextHolder.context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public int px2dip(float pxValue) {
        return (int) (pxValue / getDisplayMetrics().density + 0.5f);
    }
}
