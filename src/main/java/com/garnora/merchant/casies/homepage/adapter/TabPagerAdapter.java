/*
 * Backs a pager that always has four pages. Each page is a ServiceWashFragment created on its
 * first request with the argument "1" to "4" and cached in its own field, so later getItem calls
 * return the same instance. Page titles come from the list given to setTabs and do not affect the
 * page count.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnora.merchant.casies.homepage.fragment.BaseOrderFragment;
import com.garnora.merchant.casies.homepage.fragment.ServiceWashFragment;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<TabCommodity> tabs = new ArrayList<>();

    private ServiceWashFragment firstFragment;
    private ServiceWashFragment secondFragment;
    private ServiceWashFragment thirdFragment;
    private ServiceWashFragment fourthFragment;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions outside 0 to 3 return null. Since getCount is 4, the pager only asks for positions
     * 0 to 3.
     */
    private BaseOrderFragment getFragment(int position) {
        BaseOrderFragment fragment = null;
        switch (position) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = ServiceWashFragment.newInstance("1");
                }
                fragment = firstFragment;
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = ServiceWashFragment.newInstance("2");
                }
                fragment = secondFragment;
                break;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment = ServiceWashFragment.newInstance("3");
                }
                fragment = thirdFragment;
                break;
            case 3:
                if (fourthFragment == null) {
                    fourthFragment = ServiceWashFragment.newInstance("4");
                }
                fragment = fourthFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    public void setTabs(List<TabCommodity> tabs) {
        // Stores the caller's list reference rather than a copy. The list may be null, which
        // getPageTitle handles.
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // The count stays at 4 however many tabs are set.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs != null) {
            // An index past the end of tabs throws and the catch returns "". With two tabs, pages
            // 2 and 3 get empty titles.
            try {
                return tabs.get(position).getName();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
