/*
 * Shows the pay-password popup layout as a whole activity; all four init hooks are empty, so the
 * screen adds no behaviour beyond that layout.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseToolBarActivity;

public class PayPasswordActivity extends BaseToolBarActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_pay_pwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initExtras() {

    }
}
