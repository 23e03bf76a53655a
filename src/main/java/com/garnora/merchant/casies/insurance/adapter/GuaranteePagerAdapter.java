/*
 * Makes one GuaranteeListFragment per TabInsure, passing in the tab's code, and titles each page
 * with the tab's name; the page count follows the tab list. As a FragmentStatePagerAdapter it can
 * drop pages far from the current one and build them again through getItem.
 */
package com.garnora.merchant.casies.insurance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnora.merchant.casies.insurance.fragment.GuaranteeListFragment;
import com.garnora.merchant.model.insurance.TabInsure;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy list's pages, one GuaranteeListFragment per status tab.
 */
public class GuaranteePagerAdapter extends FragmentStatePagerAdapter {
    private List<TabInsure> tabs = new ArrayList<>();

    public GuaranteePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Takes the caller's list itself, not a copy, and notifies the pager that the count and titles
     * changed.
     */
    public void setTabs(List<TabInsure> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * The tab that the user moved to: the pager shows its page, whose list loads when it is made.
     */
    public void select(int position, boolean smoothScroll) {
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment whose only input is the tab's code.
        return GuaranteeListFragment.newInstance(tabs.get(position).getCode());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
