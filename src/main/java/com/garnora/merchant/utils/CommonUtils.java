/*
 * Stateless helpers on one enum instance, for string checks, starting screens and looking up
 * installed packages. Each regex check compiles its pattern anew on every call.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用
 */
public enum CommonUtils {
    Instance;

    /**
     * 计算是几位数
     */
    public int aFewDigits(int number) {
        // Counts the characters of the decimal text, so a minus sign counts too: -42 gives 3 and 0
        // gives 1.
        return String.valueOf(number).length();
    }

    /**
     * 判断是否是手机号
     */
    public boolean isMobileNo(String mobile) {
        // The pattern matches exactly 11 digits whose leading digits fit the listed groups, for
        // example 13812345678. A null mobile throws NullPointerException from matcher.
        return Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0-9])|(17[6-8]))\\d{8}$").matcher(mobile).matches();
    }

    /**
     * 判断是否是数字
     */
    public boolean isNumeric(String str) {
        // Because of the *, the empty string matches and counts as numeric; a sign or a decimal
        // point makes the check fail.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 跳转到目标页面
     */
    public void jumpToActivity(Context fromContext, Intent intent) {
        fromContext.startActivity(intent);
    }

    public void jumpToActivity(Context fromContext, Class<?> cls) {
        fromContext.startActivity(new Intent(fromContext, cls));
    }

    public void jumpToActivityForResult(Activity fromContext, Intent intent, int requestCode) {
        fromContext.startActivityForResult(intent, requestCode);
    }

    public void jumpToActivityForResult(Activity fromContext, Class<?> cls, int requestCode) {
        fromContext.startActivityForResult(new Intent(fromContext, cls), requestCode);
    }

    /**
     * 去除两端空格, 空串或"null"返回空串
     */
    public String parseEmpty(String str) {
        // The "null" check runs on the trimmed text, so "  null " returns "" and "  ab " returns
        // "ab".
        if (TextUtils.isEmpty(str) || "null".equals(str.trim())) {
            str = "";
        }
        return str.trim();
    }

    /**
     * 列表不为空且有元素
     */
    public boolean hasElement(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 是否安装了该包名的应用
     */
    public boolean isInstalledPackage(Activity activity, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether NameNotFoundException is
            // thrown decides the answer.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
