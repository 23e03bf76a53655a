/*
 * Shows one non-cancelable loading dialog per instance on its activity. showLoading first
 * dismisses any dialog still showing, so repeated calls leave only the newest one up.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中对话框; hideLoading 可在任意线程调用
 */
public class LoadingDialog {

    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        // Skipped when the activity is finishing, so no dialog is created for a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideLoading() {
        // Posted to the UI thread so it can be called from a network callback. showLoading has no
        // such step and must be called on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cleared so that a second hide does nothing and the next show starts fresh.
                dialog = null;
            }
        });
    }
}
