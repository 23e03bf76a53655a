/*
 * Reads this app's version name from the package manager through AppContextHolder.context, which
 * must be set before the first call.
 */
package com.garnora.merchant.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本
 */
public class AppVersionUtil {

    private static final AppVersionUtil instance = new AppVersionUtil();

    private AppVersionUtil() {
    }

    public static AppVersionUtil getInstance() {
        return instance;
    }

    /**
     * 读不到时返回空串
     */
    public String getVersionName() {
        Context context = AppContextHolder.context;
        String versionName = null;
        try {
            // Looks up the app's own package. If the lookup fails or versionName is null, the
            // method returns an empty string rather than null.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName == null ? "" : versionName;
    }
}
