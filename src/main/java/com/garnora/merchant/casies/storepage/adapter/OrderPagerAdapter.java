/*
 * The constructor fixes the status codes and tab titles from orderType. Each tab's fragment is
 * then built from orderType, that tab's status and orderTimeFlag.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.merchant.casies.storepage.fragment.CommodityOrderListFragment;

/**
 * One tab of orders per status: service orders waiting for service and completed, commodity
 * orders all, unpaid, paid and completed. orderTimeFlag "1" keeps each tab to today's orders.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private final String orderType;
    private final String orderTimeFlag;
    private final String[] statuses;
    private final String[] titles;

    public OrderPagerAdapter(FragmentManager fm, String orderType, String orderTimeFlag) {
        super(fm);
        this.orderType = orderType;
        this.orderTimeFlag = orderTimeFlag;
        // equals is called on the literal, so a null orderType is allowed. Any orderType other
        // than "SERVICE", null included, gets the four commodity tabs.
        if ("SERVICE".equals(orderType)) {
            statuses = new String[]{"2", "3"};
            titles = new String[]{"待服务", "已完成"};
        } else {
            statuses = new String[]{null, "0", "1", "3"};
            titles = new String[]{"全部", "待付款", "已付款", "已完成"};
        }
    }

    @Override
    public Fragment getItem(int position) {
        // statuses and titles are parallel arrays, so position i pairs statuses[i] with titles[i].
        // getCount follows statuses.length.
        return CommodityOrderListFragment.newInstance(orderType, statuses[position], orderTimeFlag);
    }

    @Override
    public int getCount() {
        return statuses.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
