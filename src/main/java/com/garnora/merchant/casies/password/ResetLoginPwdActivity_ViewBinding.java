/*
 * Binds the views of a password-reset layout into fields of a ResetLoginPwdActivity and clears
 * them again. The constructor looks up each view by ID in source and casts it to its field's type.
 * findRequiredViewAsType throws if a view is absent or has another type. unbind nulls every bound
 * field so the activity stops holding its views.
 */
package com.garnora.merchant.casies.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.CountDownTimerButton;

public class ResetLoginPwdActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null on unbind. That null is how a second unbind call is detected.
     */
    private ResetLoginPwdActivity target;

    @UiThread
    public ResetLoginPwdActivity_ViewBinding(ResetLoginPwdActivity target, View source) {
        this.target = target;

        target.mTvRegisterMobile = Utils.findRequiredViewAsType(source, R.id.tvRegisterMobile, "field 'mTvRegisterMobile'", EditText.class);
        target.mEditSmsAuthCode = Utils.findRequiredViewAsType(source, R.id.editSmsAuthCode, "field 'mEditSmsAuthCode'", EditText.class);
        target.mBtnGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_getAuthCode, "field 'mBtnGetAuthCode'", CountDownTimerButton.class);
        target.mEditPayPwd = Utils.findRequiredViewAsType(source, R.id.editPayPwd, "field 'mEditPayPwd'", EditText.class);
        target.mIvShowPayPwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pay_pwd, "field 'mIvShowPayPwd'", ImageView.class);
        target.mBtnResetPayPwd = Utils.findRequiredViewAsType(source, R.id.btn_reset_pay_pwd, "field 'mBtnResetPayPwd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetLoginPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind finds null and throws
        // instead of running twice.
        this.target = null;

        target.mTvRegisterMobile = null;
        target.mEditSmsAuthCode = null;
        target.mBtnGetAuthCode = null;
        target.mEditPayPwd = null;
        target.mIvShowPayPwd = null;
        target.mBtnResetPayPwd = null;
    }
}
