/*
 * Wraps android.util.Log behind the public isDebug switch. d, i and v also skip tags listed in
 * ignoredTags. e and w check only isDebug, and they put the caller's class, line and method in
 * front of the message, found by walking the current stack.
 */
package com.garnora.merchant.utils;

import android.util.Log;

import java.util.ArrayList;

/**
 * Log
 */
public enum LogUtil {
    Instance;

    public boolean isDebug = true;

    /**
     * Tags in this list silence only d, i and v; the list starts empty.
     */
    private ArrayList<String> ignoredTags = new ArrayList<String>();

    // 获取调用方信息
    private static String getCallerInfo() {
        StackTraceElement[] le = Thread.currentThread().getStackTrace();
        if (le == null) {
            return "";
        }
        // Takes the first non-native frame outside Thread and LogUtil as the caller.
        // Thread.getStackTrace adds a Thread frame, which is why Thread is skipped.
        for (int i = 0; i != le.length; ++i) {
            StackTraceElement ste = le[i];
            if (!ste.isNativeMethod()) {
                String clsName = ste.getClassName();
                if (!clsName.equals(Thread.class.getName())
                        && !clsName.equals(LogUtil.class.getName())) {
                    StringBuilder cInfo = new StringBuilder();
                    cInfo.append(clsName);
                    cInfo.append("[ ");
                    cInfo.append(ste.getLineNumber());
                    cInfo.append(" : ");
                    cInfo.append(ste.getMethodName());
                    cInfo.append(" ]");
                    // The result looks like com.example.Foo[ 42 : onCreate ]. If no frame
                    // qualifies, the result is "".
                    return cInfo.toString();
                }
            }
        }
        return "";
    }

    /**
     * Determine whether logger is loggable with given tag.
     *
     * @param tag TAG
     * @return true if debug is on and the tag is not ignored.
     */
    private boolean isLoggable(String tag) {
        return isDebug && !ignoredTags.contains(tag);
    }

    public void d(String tag, String message) {
        if (isLoggable(tag)) {
            Log.d(tag, message);
        }
    }

    public void e(String tag, String message) {
        if (isDebug) {
            Log.e(tag, getCallerInfo() + "\n" + message);
        }
    }

    public void i(String tag, String message) {
        if (isLoggable(tag)) {
            Log.i(tag, message);
        }
    }

    public void v(String tag, String message) {
        if (isLoggable(tag)) {
            Log.v(tag, message);
        }
    }

    public void w(String tag, String message) {
        if (isDebug) {
            Log.w(tag, getCallerInfo() + "\n" + message);
        }
    }
}
