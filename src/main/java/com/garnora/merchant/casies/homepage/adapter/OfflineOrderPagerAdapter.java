/*
 * Provides four offline-order pages, one per time range, to a ViewPager through
 * FragmentPagerAdapter. Each position creates its OfflineOrderFragment once, with a range key, and
 * keeps it in a field, so later getItem calls return the same instance. Titles come from the tab
 * list, which starts empty and must be replaced through setTabs with at least four entries before
 * the pager asks for titles.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.merchant.casies.homepage.fragment.OfflineOrderFragment;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;

public class OfflineOrderPagerAdapter extends FragmentPagerAdapter {

    private OfflineOrderFragment todayFragment;
    private OfflineOrderFragment lastWeekFragment;
    private OfflineOrderFragment lastMonthFragment;
    private OfflineOrderFragment allFragment;
    private ArrayList<TabCommodity> tabs = new ArrayList<>();

    public OfflineOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to today, last week, last month and all; any other position returns
        // null.
        OfflineOrderFragment fragment = null;
        switch (position) {
            case 0:
                if (todayFragment == null) {
                    todayFragment =
                            OfflineOrderFragment.newInstance("order_today");
                }
                fragment = todayFragment;
                break;
            case 1:
                if (lastWeekFragment == null) {
                    lastWeekFragment =
                            OfflineOrderFragment.newInstance("order_last_week");
                }
                fragment = lastWeekFragment;
                break;
            case 2:
                if (lastMonthFragment == null) {
                    lastMonthFragment =
                            OfflineOrderFragment.newInstance("order_last_month");
                }
                fragment = lastMonthFragment;
                break;
            case 3:
                if (allFragment == null) {
                    allFragment =
                            OfflineOrderFragment.newInstance("order_all");
                }
                fragment = allFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if tabs has fewer than position plus one entries, as the initial empty list does.
        return tabs.get(position).getName();
    }

    @Override
    public int getCount() {
        return 4;
    }

    public void setTabs(ArrayList<TabCommodity> tabs) {
        this.tabs = tabs;
    }
}
