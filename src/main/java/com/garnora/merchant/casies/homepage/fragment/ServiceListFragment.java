/*
 * Shows service products in a tabbed pager, with one tab per entry of R.array.service_type and
 * each tab coded by its zero-based index. initView finds the views, then initData builds the
 * TabPagerAdapter and its tabs. onStart selects the tab that matches the service type of the host
 * ServiceManageActivity. The getters cast adapter pages to ServiceWashFragment and return their
 * products.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.homepage.adapter.TabPagerAdapter;
import com.garnora.merchant.casies.homepage.activity.ServiceManageActivity;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;

    private void setupTabs(){
        List<TabCommodity> tabs = new ArrayList<>();
        String[] tabTitles = getActivity().getResources().getStringArray(R.array.service_type);
        for(int index = 0; index < tabTitles.length; index++){
            TabCommodity commodity = new TabCommodity();
            commodity.setName(tabTitles[index]);
            // The code is the title's zero-based index, so the first title gets "0".
            commodity.setCode(String.valueOf(index));
            tabs.add(commodity);
        }
        pagerAdapter.setTabs(tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        // Keeps up to three pages alive on each side of the current one, so with four tabs no page
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        setupTabs();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    /**
     * Each of these getters reads one page at a fixed index from 0 to 3 through the adapter, so
     * each expects at least that many tabs.
     */
    public ArrayList<ProductBean> getFirstTabProducts(){
        ServiceWashFragment fragment = (ServiceWashFragment) pagerAdapter.getItem(0);
        return fragment.getProducts();
    }

    public ArrayList<ProductBean> getSecondTabProducts(){
        ServiceWashFragment fragment = (ServiceWashFragment) pagerAdapter.getItem(1);
        return fragment.getProducts();
    }

    public ArrayList<ProductBean> getThirdTabProducts(){
        ServiceWashFragment fragment = (ServiceWashFragment) pagerAdapter.getItem(2);
        return fragment.getProducts();
    }

    public ArrayList<ProductBean> getFourthTabProducts(){
        ServiceWashFragment fragment = (ServiceWashFragment) pagerAdapter.getItem(3);
        return fragment.getProducts();
    }

    @Override
    public void onStart() {
        super.onStart();
        String type = ((ServiceManageActivity)getActivity()).getServiceType();
        // Service types "1" to "4" select pages 0 to 3, and any other value falls back to page 0.
        // This runs on every onStart, so returning to the screen selects the tab again.
        if(type.equals("1")){
            viewPager.setCurrentItem(0);
        }else if(type.equals("2")){
            viewPager.setCurrentItem(1);
        }else if(type.equals("3")){
            viewPager.setCurrentItem(2);
        }else if(type.equals("4")){
            viewPager.setCurrentItem(3);
        }else{
            viewPager.setCurrentItem(0);
        }
    }
}
