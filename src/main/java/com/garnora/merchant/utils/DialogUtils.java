/*
 * Shows the version-update prompt and then a progress dialog for the download. showUpdateDialog
 * stores its activity in a static field, and showProgressDialog later opens on that activity. The
 * message setters rebuild the dialog text from two stored parts. The needed order is
 * showUpdateDialog, then showProgressDialog, then any number of message updates, then
 * dismissProgressDialog.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.newmodel.VersionBean;

/**
 * 版本更新对话框与下载进度, 进度框显示在最近一次更新对话框的页面上
 */
public class DialogUtils extends DialogUtil {

    /**
     * Shared static state: a later update dialog on another screen changes where the progress
     * dialog appears.
     */
    private static Activity activity;
    private static ProgressDialog progressDialog;
    private static String progressMessage = "";
    private static String progress = "";

    /**
     * 确定时发出 VersionBean 事件开始更新; 强制更新时没有取消按钮, 也不能取消
     */
    public static void showUpdateDialog(Activity act, String description, boolean forced) {
        activity = act;
        View.OnClickListener update = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only posts the event; starting the update is left to the code that
                // subscribes to VersionBean.
                EventBusHelper.post(new VersionBean());
            }
        };
        showWarningDialog(act, act.getString(R.string.dialog_title_default), description, !forced,
                act.getString(R.string.dialog_cancel), null, true, act.getString(R.string.dialog_confirm),
                update, true, !forced);
    }

    public static void showProgressDialog() {
        // Does nothing if no update dialog has been shown yet or if its activity is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        // Back and outside touches cannot close it, so only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void setProgressMessage(String message) {
        progressMessage = message;
        refreshMessage();
    }

    public static void updateProgress(String text) {
        progress = text;
        refreshMessage();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so message updates do nothing until a new
        // progress dialog is opened.
        progressDialog = null;
    }

    private static void refreshMessage() {
        if (progressDialog != null) {
            // Joins the two parts with a space, so the message "Downloading" and the progress
            // "45%" give "Downloading 45%". Values set while no dialog exists are stored but
            // appear only after the next setter call.
            progressDialog.setMessage(progressMessage + " " + progress);
        }
    }
}
