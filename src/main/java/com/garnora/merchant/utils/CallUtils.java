/*
 * Places phone calls with ACTION_CALL and first asks for CALL_PHONE when that permission is
 * missing. One shared instance keeps the activity, the number and the listener between callPhone
 * and the later permission result. The screen must therefore forward its
 * onRequestPermissionsResult here for the call to happen. Only one pending number is kept: a
 * second callPhone before the result arrives replaces the first.
 */
package com.garnora.merchant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

/**
 * 拨打电话; 没有拨号权限时先申请(请求码 100), 页面把权限结果交给 onRequestPermissionsResult
 */
public class CallUtils {

    public static final int REQUEST_CALL_PHONE = 100;

    private static final CallUtils instance = new CallUtils();

    private Activity activity;
    private String pendingPhone;
    private PermissionCheckUtil.PermissionResultListener listener;

    private CallUtils() {
    }

    /**
     * Sets only the activity on the shared instance; callPhone sets it again from its own
     * argument.
     */
    public static CallUtils with(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    /**
     * @param fragment 不为空时由它申请权限
     * @param listener 可为空, 收到权限结果
     */
    public void callPhone(Fragment fragment, Activity activity, String phone,
                          PermissionCheckUtil.PermissionResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            call(phone);
        } else {
            // Kept until the permission result arrives, which reads it and then clears it.
            pendingPhone = phone;
            String[] permissions = {Manifest.permission.CALL_PHONE};
            if (fragment != null) {
                // When a fragment makes the request, the result goes to the fragment's
                // onRequestPermissionsResult, which must pass it on here.
                fragment.requestPermissions(permissions, REQUEST_CALL_PHONE);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CALL_PHONE);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores other request codes and any result when no call is pending, such as a second
        // delivery after the number was already used.
        if (requestCode != REQUEST_CALL_PHONE || pendingPhone == null) {
            return;
        }
        // An empty grantResults, which comes back when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted(Manifest.permission.CALL_PHONE, requestCode);
            } else {
                listener.onPermissionDenied(Manifest.permission.CALL_PHONE, requestCode);
            }
        }
        // The field is cleared before the call is placed, so nothing stays pending once a result
        // has been handled.
        String phone = pendingPhone;
        pendingPhone = null;
        if (granted) {
            call(phone);
        } else {
            ToastUtils.show("没有拨打电话的权限");
        }
    }

    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Uses the activity from the most recent callPhone or with.
        activity.startActivity(intent);
    }
}
