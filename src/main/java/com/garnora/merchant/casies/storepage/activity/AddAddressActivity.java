/*
 * An activity subclass whose layout id is 0 and whose data, view and listener hooks have empty
 * bodies.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;

import com.garnora.merchant.base.BaseActivity;

public class AddAddressActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return 0;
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
}
