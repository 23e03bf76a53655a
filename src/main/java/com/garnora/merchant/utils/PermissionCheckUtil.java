/*
 * Checks runtime permissions and tracks one pending permission request. applyPermission stores the
 * request code and asks the system for the permission. The activity must then forward its result
 * to applayPermissionResult, which checks the code and passes the first permission's outcome to
 * the listener set through setCheckListener. The check methods read the application context from
 * AppContextHolder and count every permission as granted below API 23.
 */
package com.garnora.merchant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * @Description: Android6.0动态权限申请工具类
 */

public enum PermissionCheckUtil {

    Instance;

    /**
     * Read once, when the enum constant is created, so AppContextHolder.context must already be
     * set before Instance is first touched.
     */
    private Context context = AppContextHolder.context;

    private PermissionResultListener checkListener;

    /**
     * Only the latest code is kept. A second applyPermission call before the first result arrives
     * causes that first result to be ignored.
     */
    private int requestCode;

    public void applayPermissionResult(int requestCode, @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        // A result whose code differs from the stored one, or that lists no permissions, is
        // dropped without telling the listener.
        if (this.requestCode == requestCode && permissions != null && permissions.length >= 1) {
            String permission = permissions[0];
            int grantResule = grantResults[0];
            // With no listener set, a matching result is used up without any notice.
            if (checkListener != null) {
                if (grantResule == PackageManager.PERMISSION_GRANTED) {
                    checkListener.onPermissionGranted(permission, requestCode);
                } else {
                    checkListener.onPermissionDenied(permission, requestCode);
                }
            }

        }
    }

    public void applyPermission(Activity context, String permission, int requestCode) {
        this.requestCode = requestCode;
        ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
    }

    public boolean checkCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    public boolean checkPermission(String permission) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking. From API 23 on, it reads the current grant state.
        return !(Build.VERSION.SDK_INT >= 23) || ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkStoragePermission() {
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void setCheckListener(PermissionResultListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface PermissionResultListener {

        void onPermissionGranted(String permission, int requestCode);

        void onPermissionDenied(String permission, int requestCode);
    }

}
