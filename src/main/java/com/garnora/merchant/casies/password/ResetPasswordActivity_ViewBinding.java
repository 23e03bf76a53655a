/*
 * Binds ResetPasswordActivity's annotated views and sends clicks from three of them to its
 * onViewClicked. For the auth-code button, the confirm button and the show-password image, the
 * constructor also keeps the plain view and installs a click listener on it. unbind clears the
 * target's fields, removes those three listeners and drops the kept views. A second call throws.
 */
package com.garnora.merchant.casies.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.CountDownTimerButton;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    /**
     * These kept views are the only way unbind can still reach the clickable views to detach their
     * listeners, because the target's fields are nulled first.
     */
    private View viewGetAuthCode;
    private View viewEnsure;
    private View viewShowPassword;

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'mTvMobile'", TextView.class);
        target.mEtVerification = Utils.findRequiredViewAsType(source, R.id.etVerification, "field 'mEtVerification'", EditText.class);

        View view;
        // The lookup and the cast are done in two steps so the plain View can be stored and given
        // a listener. Both steps throw if the view is missing or has another type.
        view = Utils.findRequiredView(source, R.id.btnGetAuthCode, "field 'mBtnGetAuthCode' and method 'onViewClicked'");
        target.mBtnGetAuthCode = Utils.castView(view, R.id.btnGetAuthCode, "field 'mBtnGetAuthCode'", CountDownTimerButton.class);
        viewGetAuthCode = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // settled. Otherwise it forwards the tapped view to onViewClicked, which switches on its
        // ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'mEtNewPassword'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btnEnsure, "field 'mBtnEnsure' and method 'onViewClicked'");
        target.mBtnEnsure = Utils.castView(view, R.id.btnEnsure, "field 'mBtnEnsure'", Button.class);
        viewEnsure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivIsShowPassword, "field 'ivIsShowPassword' and method 'onViewClicked'");
        target.ivIsShowPassword = Utils.castView(view, R.id.ivIsShowPassword, "field 'ivIsShowPassword'", ImageView.class);
        viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A second call finds the target already cleared and fails here, before touching the kept
        // views, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvMobile = null;
        target.mEtVerification = null;
        target.mBtnGetAuthCode = null;
        target.mEtNewPassword = null;
        target.mBtnEnsure = null;
        target.ivIsShowPassword = null;

        viewGetAuthCode.setOnClickListener(null);
        viewGetAuthCode = null;
        viewEnsure.setOnClickListener(null);
        viewEnsure = null;
        viewShowPassword.setOnClickListener(null);
        viewShowPassword = null;
    }
}
