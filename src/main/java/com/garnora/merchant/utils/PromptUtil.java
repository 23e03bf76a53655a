/*
 * Shows a confirm dialog asking the user to log in. Confirming starts LoginActivity from the given
 * activity with a slide-in animation; the cancel button has no listener.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;

/**
 * 通用提醒
 */
public enum PromptUtil {
    Instance;

    /**
     * 通用登录提醒
     */
    public void showLoginConfirmDialog(final Activity activity, String message) {
        // An empty or null message falls back to the default title string, so the title and the
        // body then show the same text.
        if (TextUtils.isEmpty(message)) {
            message = activity.getResources().getString(R.string.dialog_title_default);
        }
        DialogUtil.showWarningDialog(activity, activity.getString(R.string.dialog_title_default), message, true,
                activity.getString(R.string.dialog_cancel),
                null,
                true, activity.getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.Instance.jumpToActivity(activity, LoginActivity.class);
                        // overridePendingTransition must come right after startActivity to apply
                        // to that transition.
                        activity.overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                    }
                },
                true, true);
    }
}
