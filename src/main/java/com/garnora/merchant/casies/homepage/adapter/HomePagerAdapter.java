/*
 * Provides the four top-level home pages and wires each to the same ScrollListener, using a
 * different setter per fragment type. getItem builds a page only when FragmentPagerAdapter finds
 * no fragment under that page's tag. instantiateItem re-applies the listener to whatever fragment
 * comes back, so fragments the FragmentManager restores are wired too. The order page is also
 * remembered so that selectOrderTab can forward a tab index to it.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.homepage.fragment.HomeFragment;
import com.garnora.merchant.casies.homepage.fragment.OrderFrament;
import com.garnora.merchant.casies.homepage.fragment.ShopsFragment;
import com.garnora.merchant.casies.homepage.fragment.StoreFragment;
import com.garnora.merchant.service.callback.ScrollListener;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private ScrollListener scrollListener;
    /**
     * Set by getItem or instantiateItem; null until the order page has been instantiated.
     */
    private OrderFrament orderFragment;

    public HomePagerAdapter(FragmentManager fm, ScrollListener scrollListener) {
        super(fm);
        this.scrollListener = scrollListener;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions outside 0 to 3 return null.
        switch (position) {
            case 0:
                HomeFragment page1 = new HomeFragment();
                page1.setRecyclerCallback(scrollListener);
                fragment = page1;
                break;
            case 1:
                orderFragment = new OrderFrament();
                orderFragment.setRefreshCallback(scrollListener);
                fragment = orderFragment;
                break;
            case 2:
                StoreFragment page3 = new StoreFragment();
                page3.setCallback(scrollListener);
                fragment = page3;
                break;
            case 3:
                ShopsFragment page4 = new ShopsFragment();
                page4.setDataLoader(scrollListener);
                fragment = page4;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Fragments restored by the FragmentManager skip getItem, so this is where they receive
        // the listener.
        if (item instanceof HomeFragment) {
            ((HomeFragment) item).setRecyclerCallback(scrollListener);
        } else if (item instanceof OrderFrament) {
            orderFragment = (OrderFrament) item;
            orderFragment.setRefreshCallback(scrollListener);
        } else if (item instanceof StoreFragment) {
            ((StoreFragment) item).setCallback(scrollListener);
        } else if (item instanceof ShopsFragment) {
            ((ShopsFragment) item).setDataLoader(scrollListener);
        }
        return item;
    }

    public void selectOrderTab(int index) {
        // Before the order page exists the call is ignored.
        if (orderFragment != null) {
            orderFragment.selectTab(index);
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE every page is treated as changed when notifyDataSetChanged runs.
        return POSITION_NONE;
    }
}
