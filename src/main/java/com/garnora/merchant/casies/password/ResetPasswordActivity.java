/*
 * Screen for resetting either the login password or the payment password, chosen by a flag passed
 * in through transfer data. initParams reads the flag, which getTitleText uses to choose between
 * two titles. initView binds the annotated views with ButterKnife. initData shows the stored
 * mobile number with its middle digits masked.
 */
package com.garnora.merchant.casies.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CountDownTimerButton;

/**
 * Description   : 重设密码（登录密码，支付密码）页面
 */
public class ResetPasswordActivity extends StateActivity {
    /**
     * Stays false unless the transfer data has isRestPassword set. When false, getTitleText
     * returns the second of its two titles.
     */
    private boolean isResetLoginPassword;
    @BindView(R.id.tvMobile)
    TextView mTvMobile;
    @BindView(R.id.etVerification)
    EditText mEtVerification;
    @BindView(R.id.btnGetAuthCode)
    CountDownTimerButton mBtnGetAuthCode;
    @BindView(R.id.etNewPassword)
    EditText mEtNewPassword;
    @BindView(R.id.btnEnsure)
    Button mBtnEnsure;
    @BindView(R.id.ivIsShowPassword)
    ImageView ivIsShowPassword;
    private String mobile;

    //<editor-fold desc="方法">
    @Override
    protected void initParams(Bundle savedInstanceState) {
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);
        if (data != null) {
            isResetLoginPassword = data.isRestPassword;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this call fills them, so code that uses mTvMobile
        // must run after it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public String getTitleText() {
        return isResetLoginPassword ? "\u4fee\u6539\u767b\u5f55\u5bc6\u7801" : "\u4fee\u6539\u652f\u4ed8\u5bc6\u7801";
    }

    @Override
    protected void initData() {
        /*当前用户的手机号，加密显示*/
        mobile = (String) SharedPreferenceUtil.Instance.get("last_user", "");
        // A missing stored value falls back to the empty-string default, and an empty value shows
        // a fixed notice instead of a number.
        if (TextUtils.isEmpty(mobile)) {
            mTvMobile.setText("\u672a\u83b7\u53d6\u5230\u5df2\u7ed1\u5b9a\u7684\u624b\u673a\u53f7");
        } else {
            // Keeps the first three and last four digits of any run of eleven digits. For example,
            // 12345678901 becomes 123****8901. A value with no such run is shown unchanged.
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvMobile.setText(mobile);
        }

    }

    @OnClick({R.id.btnGetAuthCode, R.id.btnEnsure, R.id.ivIsShowPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnGetAuthCode:
                break;
            case R.id.btnEnsure:
                break;
            case R.id.ivIsShowPassword:
                break;
        }
    }
    //</editor-fold>

}
