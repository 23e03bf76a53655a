/*
 * Shows a warning dialog that lists a store activity's service, price and time. Its confirm button
 * runs the listener stored here.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.view.View;

import com.garnora.merchant.R;

/**
 * 门店活动提交前的确认对话框
 */
public class ServiceSubmitHelper {

    private View.OnClickListener confirmListener;

    /**
     * @param values 服务名称, 活动价格, 活动时间
     */
    public void showConfirmDialog(Activity activity, String[] values) {
        // values needs at least three elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        String content = String.format("服务名称: %s\n活动价格: %s\n活动时间: %s", values[0], values[1], values[2]);
        DialogUtil.showWarningDialog(activity, "确认设置门店活动", content,
                activity.getString(R.string.dialog_cancel), null,
                activity.getString(R.string.dialog_confirm), confirmListener);
    }

    /**
     * Set this before showConfirmDialog, which reads the listener when it builds the dialog.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void release() {
        confirmListener = null;
    }
}
