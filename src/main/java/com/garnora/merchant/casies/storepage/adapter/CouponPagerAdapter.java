/*
 * The page position indexes FUNS and TITLES together, so the two arrays must keep the same length
 * and order. setCouponRequest changes only the page count. A request with an order amount gives 1,
 * leaving just the FUNS[0] page; a null request, or one without an amount, gives all three pages.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.merchant.casies.storepage.fragment.CouponFragment;
import com.garnora.merchant.request.CouponRequest;

/**
 * The coupon tabs: unused, used and expired coupons (the "fun" that each page requests). A
 * request for an order (one with an order amount) shows only the coupons that can still be used.
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {
    private static final String[] FUNS = {"cardinfo", "cardInfoUserd", "cardInfoExpired"};
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};
    private int count = FUNS.length;

    public CouponPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setCouponRequest(CouponRequest request) {
        count = request != null && request.orderMoney != null ? 1 : FUNS.length;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment for the requested position. FragmentPagerAdapter calls getItem
        // only when it holds no fragment for that position yet.
        return CouponFragment.newInstance(FUNS[position]);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
