/*
 * Drives the login form's account and password fields inside an existing activity. The constructor
 * binds the activity's views at once, so the activity must already have its content set. It
 * restores the last account from shared preferences and hooks up two watchers: one shows the
 * account clear icon only when the trimmed account is non-empty, and the other enables the login
 * button only when the trimmed password is non-empty. Clicks clear the account, toggle password
 * visibility, or forward to listeners set by the caller. release drops listeners, bindings and
 * references before the base release.
 */
package com.garnora.merchant.widget;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BasePresenter;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

/**
 * 「登录」输入框视图控制器
 */
public class LoginViewPresenter extends BasePresenter {
    /**
     * Source of both the bound views and the resources; nulled by release.
     */
    StateActivity activity;
    @BindView(R.id.ivRightFirst)
    ImageView mIvRightFirst;
    @BindView(R.id.tvLogin)
    TextView mTvLogin;
    @BindView(R.id.etAccount)
    EditText mEtAccount;

    @BindView(R.id.ivRightSecond)
    ImageView mIvRightSecond;
    @BindView(R.id.tvForgetPassword)
    TextView mTvForgetPassword;
    @BindView(R.id.etPassword)
    EditText mEtPassword;


    private Unbinder unbinder;
    private View.OnClickListener loginClickListener;
    private View.OnClickListener forgetClickListener;
    /**
     * Created in initViews and attached to the two EditTexts.
     */
    private AccountWatcher accountWatcher;
    private PasswordWatcher passwordWatcher;

    private boolean passwordVisible; // 密码是否可见

    /**
     * hideIcon is shown while the password is visible, and showIcon while it is masked.
     */
    private Drawable hideIcon;
    private Drawable showIcon;


    public LoginViewPresenter(StateActivity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // Binds against the activity's content, so this must run after the activity has set its
        // layout.
        unbinder = ButterKnife.bind(this, activity);
        accountWatcher = new AccountWatcher();
        passwordWatcher = new PasswordWatcher();
        // The watchers are attached before the restored text is set, so the setText below runs
        // AccountWatcher and the clear icon matches the restored account.
        mEtAccount.addTextChangedListener(accountWatcher);
        mEtPassword.addTextChangedListener(passwordWatcher);
        hideIcon = activity.getResources().getDrawable(R.mipmap.login_input_hide);
        showIcon = activity.getResources().getDrawable(R.mipmap.login_input_hide2);

        // The last account stored under last_user, or empty; the cast assumes a String is stored.
        // The cursor is then placed after its last character.
        String lastAccount = ((String) SharedPreferenceUtil.Instance.get("last_user",""));
        mEtAccount.setText(lastAccount);
        mEtAccount.setSelection(lastAccount.length());
    }

    /**
     * 监听账号输入框文本变化
     */
    class AccountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the trimmed account, so text made only of spaces hides the clear icon.
            if (TextUtils.isEmpty(getAccount())) {
                mIvRightFirst.setVisibility(View.GONE);
            } else {
                mIvRightFirst.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 监听密码输入框文本变化
     */
    class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a non-blank password enables login; the account text plays no part, and the
            // button's state is updated only when the password changes.
            if (TextUtils.isEmpty(getPassword())) {
                mTvLogin.setEnabled(false);
            } else {
                mTvLogin.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.ivRightFirst, R.id.ivRightSecond, R.id.tvLogin, R.id.tvForgetPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivRightFirst:
                mEtAccount.setText("");
                break;

            case R.id.ivRightSecond:
                // Flipped before the toggle so that the new state picks the input type and icon.
                passwordVisible = !passwordVisible;
                togglePasswordVisibility();
                break;

            case R.id.tvLogin:
                // Login and forgot-password taps do nothing until a listener is set.
                if (loginClickListener != null) {
                    loginClickListener.onClick(view);
                }
                break;
            case R.id.tvForgetPassword:
                if (forgetClickListener != null) {
                    forgetClickListener.onClick(view);
                }
                break;
        }
    }

    /**
     * 根据可见性, 切换「密码」字段输入框图标
     * 且根据是否可见, 切换密码文本输入框的输入类型
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            // The visible-password variation shows the characters; the password variation masks
            // them.
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvRightSecond.setImageDrawable(hideIcon);
        } else {
            mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvRightSecond.setImageDrawable(showIcon);
        }

        // 将光标移到密码末尾
        String text = getPassword();
        // Uses the trimmed length, which never exceeds the real length, so the index stays in
        // range; with trailing spaces the cursor lands before them.
        mEtPassword.setSelection(text.length());
    }

    @Override
    public void release() {
        // Listeners and references are dropped before super.release(). unbind clears the bound
        // view fields, so no getter or handler may run afterwards.
        if (loginClickListener != null) {
            loginClickListener = null;
        }
        if (forgetClickListener != null) {
            forgetClickListener = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (activity != null) {
            activity = null;
        }
        if (accountWatcher != null) {
            accountWatcher = null;
        }
        if (passwordWatcher != null) {
            passwordWatcher = null;
        }
        if (showIcon != null) {
            showIcon = null;
        }
        if (hideIcon != null) {
            hideIcon = null;
        }
        super.release();
    }

    /**
     * 设置「登录」按钮点击监听器
     */
    public void setLoginClickListener(View.OnClickListener loginClickListener) {
        // A null argument is ignored, so this cannot clear an existing listener;
        // setForgetClickListener, by contrast, accepts null.
        if (loginClickListener != null) {
            this.loginClickListener = loginClickListener;
        }
    }

    public String getAccount() {
        // Trimmed, so leading and trailing whitespace is never returned.
        return mEtAccount.getText().toString().trim();
    }

    public void setForgetClickListener(View.OnClickListener forgetClickListener) {
        this.forgetClickListener = forgetClickListener;
    }

    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }
}
