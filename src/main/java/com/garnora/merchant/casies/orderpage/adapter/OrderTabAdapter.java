/*
 * Supplies four fixed pager pages, each an OrderServiceListFragment created lazily from the code
 * of the tab at the same index. setTabs must be given at least four tabs before any page or title
 * is requested. instantiateItem overwrites the cached fields with the fragment the FragmentManager
 * actually hands back, so after a restore the fields point at the attached fragments.
 * setTabVisible reaches a page through those cached fragments and asks it to refresh.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnora.merchant.casies.orderpage.fragment.OrderServiceListFragment;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;
import java.util.List;

public class OrderTabAdapter extends FragmentPagerAdapter {

    private OrderServiceListFragment todayFragment;
    private OrderServiceListFragment lastWeekFragment;
    private OrderServiceListFragment lastMonthFragment;
    private OrderServiceListFragment allFragment;
    private ArrayList<TabCommodity> tabs = new ArrayList<>();


    /**
     * getItem here returns the cached fragment for the index. It only creates a new, unattached
     * one if the field is still null.
     */
    public void setTabVisible(int index,boolean isVisible){
        OrderServiceListFragment fragment = (OrderServiceListFragment) getItem(index);
        if (fragment != null) {
            fragment.triggerRefresh(isVisible);
        }
    }

    public OrderTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Tabs are appended, so a second call adds entries after the first ones. Positions 0 to 3
     * still read the first four.
     */
    public void setTabs(List<TabCommodity> tabs){
        this.tabs.addAll(tabs);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position outside 0 to 3 matches no case and yields null.
        switch (position){
            case 0:
                if (todayFragment == null){
                    todayFragment = OrderServiceListFragment.newInstance(this.tabs.get(0).getCode());
                }
                fragment = todayFragment;
                break;
            case 1:
                if (lastWeekFragment == null){
                    lastWeekFragment = OrderServiceListFragment.newInstance(this.tabs.get(1).getCode());
                }
                fragment = lastWeekFragment;
                break;
            case 2:
                if (lastMonthFragment == null){
                    lastMonthFragment = OrderServiceListFragment.newInstance(this.tabs.get(2).getCode());
                }
                fragment = lastMonthFragment;
                break;
            case 3:
                if (allFragment == null){
                    allFragment = OrderServiceListFragment.newInstance(this.tabs.get(3).getCode());
                }
                fragment = allFragment;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the FragmentManager already holds a fragment for this position, super returns it
        // without calling getItem. Storing it keeps the field on the live instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position){
            case 0: todayFragment = (OrderServiceListFragment) fragment; break;
            case 1: lastWeekFragment = (OrderServiceListFragment) fragment; break;
            case 2: lastMonthFragment = (OrderServiceListFragment) fragment; break;
            case 3: allFragment = (OrderServiceListFragment) fragment; break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count stays at 4 whatever the size of tabs.
        return 4;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // tabs is initialised at declaration, so the title always comes from tabs.get(position).
        return this.tabs != null ? this.tabs.get(position).getName() : super.getPageTitle(position);
    }
}
