/*
 * Password menu screen that gives StateActivity its layout and fixed title, and sends taps on its
 * two entries to separate screens: the login-password entry opens ResetLoginPwdActivity and the
 * payment-password entry opens ResetPayPwdActivity.
 */
package com.garnora.merchant.casies.password;

import android.view.View;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.utils.ActivityNavigator;

/**
 * Description   :修改密码Activity
 */
public class PasswordActivity extends StateActivity {

    //<editor-fold desc="方法">
    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleText() {
        return "\u4fee\u6539\u5bc6\u7801";
    }

    @Override
    protected void initData() {

    }

    public void onClick(View v) {
        // A tap on any view other than these two entries falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.tvLoginPassword:
                //登录密码
                ActivityNavigator.getInstance().startActivity(this, ResetLoginPwdActivity.class);
                break;
            case R.id.tvPaymentPassword:
                //支付密码
                ActivityNavigator.getInstance().startActivity(this, ResetPayPwdActivity.class);
                break;
        }
    }
    //</editor-fold>

}
