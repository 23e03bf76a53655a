/*
 * Shows the user's coupons as tabbed pages. initData reads the coupon request straight from the
 * intent extra open_activity_key and falls back to a new empty request. bindViews hands that
 * request to a CouponPagerAdapter, and the TabLayout follows the pager. The request must be set
 * before bindViews runs, or the adapter gets null.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.storepage.adapter.CouponPagerAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.request.CouponRequest;

/**
 * 优惠券
 */
public class CouponActivity extends StateActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private CouponRequest couponRequest;

    @Override
    protected void initData(Bundle savedInstanceState) {
        ActivityTransferData transferData = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (transferData != null && transferData.mCouponRequest != null) {
            couponRequest = transferData.mCouponRequest;
        } else {
            // An empty request keeps couponRequest non-null when the extra or its request is
            // missing.
            couponRequest = new CouponRequest();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout); // Tab
        viewPager = (ViewPager) findViewById(R.id.viewpager); //ViewPage

        // Uses the activity's fragment manager, so the page fragments belong to this screen.
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager());
        adapter.setCouponRequest(couponRequest);
        viewPager.setAdapter(adapter); //设置适配器
        tabLayout.setupWithViewPager(viewPager); //把ViewPage与Tab绑定在一起
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public String getTitleText() {
        return "我的优惠券";
    }

    @Override
    protected void loadData() {

    }
}
