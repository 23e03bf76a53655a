/*
 * Static slot for the application context, read by helpers such as AppVersionUtil; it stays null
 * until something assigns it.
 */
package com.garnora.merchant.utils;

import android.content.Context;

/**
 * 应用上下文, GenAndApplication 启动时设置
 */
public class AppContextHolder {

    public static Context context;
}
