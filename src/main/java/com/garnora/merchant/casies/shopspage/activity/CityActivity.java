/*
 * Declares an activity whose data, view and listener hooks do nothing and whose getLayoutId
 * returns 0, so it supplies no layout resource.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.os.Bundle;

import com.garnora.merchant.base.BaseActivity;

public class CityActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
