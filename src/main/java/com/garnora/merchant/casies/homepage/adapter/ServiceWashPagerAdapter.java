/*
 * Provides four wash-service pages to a ViewPager through FragmentStatePagerAdapter; each page is
 * an AddServiceWashFragment for a type "1" to "4" with its own product list. Each fragment is
 * created on first request and kept in a field. When the state adapter destroys a page and later
 * asks again through getItem, the same instance comes back. The addFirstProducts to
 * addFourthProducts methods append to the list objects handed to newInstance on first creation.
 * Titles come from tabs and fall back to an empty string.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnora.merchant.casies.homepage.fragment.AddServiceWashFragment;
import com.garnora.merchant.casies.homepage.fragment.BaseOrderFragment;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;
import java.util.List;

public class ServiceWashPagerAdapter extends FragmentStatePagerAdapter {

    private AddServiceWashFragment firstFragment;
    private AddServiceWashFragment secondFragment;
    private AddServiceWashFragment thirdFragment;
    private AddServiceWashFragment fourthFragment;
    private List<TabCommodity> tabs = new ArrayList<>();
    /**
     * One list per page; each list is created once and only appended to, never replaced.
     */
    private ArrayList<ProductBean> firstProducts = new ArrayList<>();
    private ArrayList<ProductBean> secondProducts = new ArrayList<>();
    private ArrayList<ProductBean> thirdProducts = new ArrayList<>();
    private ArrayList<ProductBean> fourthProducts = new ArrayList<>();

    public ServiceWashPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Positions outside 0 to 3 return null.
     */
    private BaseOrderFragment getFragment(int position) {
        BaseOrderFragment fragment = null;
        switch (position) {
            case 0:
                if (firstFragment == null) {
                    firstFragment =
                            AddServiceWashFragment.newInstance("1", firstProducts);
                }
                fragment = firstFragment;
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment =
                            AddServiceWashFragment.newInstance("2", secondProducts);
                }
                fragment = secondFragment;
                break;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment =
                            AddServiceWashFragment.newInstance("3", thirdProducts);
                }
                fragment = thirdFragment;
                break;
            case 3:
                if (fourthFragment == null) {
                    fourthFragment =
                            AddServiceWashFragment.newInstance("4", fourthProducts);
                }
                fragment = fourthFragment;
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, a missing index or any exception while reading the tab gives an empty title
        // instead of failing.
        if (tabs != null) {
            try {
                return tabs.get(position).getName();
            } catch (Exception e) {}
        }
        return "";
    }

    public void addFourthProducts(ArrayList<ProductBean> productList) {
        // Throws if productList is null.
        fourthProducts.addAll(productList);
    }

    public void setTabs(List<TabCommodity> tabs) {
        this.tabs = tabs;
    }

    public void addThirdProducts(ArrayList<ProductBean> productList) {
        thirdProducts.addAll(productList);
    }

    public void addSecondProducts(ArrayList<ProductBean> productList) {
        secondProducts.addAll(productList);
    }

    public void addFirstProducts(ArrayList<ProductBean> productList) {
        firstProducts.addAll(productList);
    }
}
