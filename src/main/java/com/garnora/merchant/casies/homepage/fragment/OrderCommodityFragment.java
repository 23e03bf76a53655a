/*
 * Hosts a tabbed pager of order lists, with one tab per order status. onCreate loads both title
 * arrays from application resources so that setupTabs, called from initView, can index them.
 * setupTabs builds four TabCommodity entries and creates the CommodityPagerAdapter the first time.
 * Tab selection, page swipes and dispatchVisible all tell the adapter which page became visible.
 * setUserVisibleHint forwards visibility to refreshCallback when one is set.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseFragment;
import com.garnora.merchant.casies.homepage.adapter.CommodityPagerAdapter;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;
import com.garnora.merchant.service.callback.ScrollListener;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener{

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<TabCommodity> commodities;
    private CommodityPagerAdapter pagerAdapter;
    private ScrollListener<RecyclerView> refreshCallback;
    private static final String TAG = OrderCommodityFragment.class.getSimpleName();
    private String[] commodityTabTitles;
    private String[] serviceTabTitles;
    /**
     * A value of 1 selects commodity titles with status codes; any other value selects service
     * titles, and those tabs get no code.
     */
    private int displayStyle = 1;

    private void loadTabTitles() {
        // Titles are read through the application context, so they are available in onCreate
        // without depending on the activity.
        Resources mResources = GenAndApplication.appContext.getResources();
        commodityTabTitles = mResources.getStringArray(R.array.order_commodity_tab);
        serviceTabTitles = mResources.getStringArray(R.array.order_service_tab);
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        setupTabs(displayStyle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Selecting a tab marks its page as visible in the adapter.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(pagerAdapter != null){
                    pagerAdapter.setFragmentUserVisible(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setOnPageChangeListener(this);
    }

    public void setupTabs(int type){
        commodities = new ArrayList<>();
        // Lists the status code for each tab in tab order; each title array needs at least four
        // entries, or the index lookup throws.
        int[] orderStatus = {0,1,13,16};
        for(int index = 0;index < orderStatus.length;index++){
            TabCommodity commodity = new TabCommodity();
            if(type == 1){
                commodity.setCode(String.valueOf(orderStatus[index]));
                commodity.setName(commodityTabTitles[index]);
            }else{
                commodity.setName(serviceTabTitles[index]);
            }
            commodities.add(commodity);
        }
        // Only the first call creates and configures the adapter; on later calls the rebuilt list
        // stays in this fragment only.
        if(pagerAdapter == null){
            pagerAdapter = new CommodityPagerAdapter(getChildFragmentManager(),getActivity());
            Log.e(TAG, String.format("---> TabCommodity =%s",commodities.toString()));
            pagerAdapter.setMode(type);
            pagerAdapter.setTabs(commodities);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTabTitles();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe to a page marks that page visible, just as a tab selection does.
        if(pagerAdapter != null){
            pagerAdapter.setFragmentUserVisible(position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Lets a parent mark the currently selected page visible, for example when this fragment is
     * shown by a parent switch rather than by a tab change; it does nothing before initView has
     * set tabLayout.
     */
    public void dispatchVisible(){
        if(tabLayout != null){
            int position = tabLayout.getSelectedTabPosition();
            if(pagerAdapter != null){
                pagerAdapter.setFragmentUserVisible(position, true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(refreshCallback != null && isVisibleToUser){
            refreshCallback.onScrollStarted(null, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
