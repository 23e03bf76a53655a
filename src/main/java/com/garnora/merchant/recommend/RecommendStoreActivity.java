/*
 * A StateActivity page whose only supplied value is its fixed page title; its layout, view,
 * listener and data hooks are overridden without content.
 */
package com.garnora.merchant.recommend;

import com.garnora.merchant.base.StateActivity;

public class RecommendStoreActivity extends StateActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getPageTitle() {
        return "我推荐的门店";
    }

    @Override
    protected void initData() {

    }

}
