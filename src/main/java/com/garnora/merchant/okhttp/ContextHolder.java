/*
 * Holds one static, mutable Context for the whole process, null until it is assigned.
 */
package com.garnora.merchant.okhttp;

import android.content.Context;

/**
 * 应用上下文, GenAndApplication 启动时设置 (登录过期时跳转登录页用)
 */
public class ContextHolder {

    public static Context context;
}
