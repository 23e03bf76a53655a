/*
 * Hosts the order tabs. initData builds four TabCommodity entries by pairing a string-array
 * resource with fixed codes, and creates the pager adapter on the child fragment manager. loadData
 * gives those tabs to the adapter and binds the pager and tab layout. Selecting a tab asks the
 * adapter to refresh that page. loadData needs initData and initViews to have run, and
 * initListeners needs the tab layout from initViews.
 */
package com.garnora.merchant.casies.orderpage.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.fragment.BaseOrderFragment;
import com.garnora.merchant.casies.orderpage.adapter.OrderTabAdapter;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;

public class OrderServiceFragment extends BaseOrderFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrderTabAdapter pagerAdapter;
    private ArrayList<TabCommodity> commodities;

    /**
     * The tabs must reach the adapter before setAdapter, because the adapter reads titles and tab
     * codes from them. setupWithViewPager keeps the tab strip and pager in step and fills the tabs
     * from the adapter's titles.
     */
    private void bindTabsAndPager(){
        this.pagerAdapter.setTabs(this.commodities);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setTabsFromPagerAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String[] tabNames = GenAndApplication.appContext.getResources().getStringArray(R.array.order_service_tab);
        // Codes are paired with names by index. The loop runs over the names, so the resource
        // array may hold at most four entries, while the adapter reads four.
        String[] codes = new String[]{"order_today","order_last_week","order_last_month","order_all"};
        this.commodities = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i ++){
            TabCommodity commodity = new TabCommodity();
            commodity.setName(tabNames[i]);
            commodity.setCode(codes[i]);
            commodities.add(commodity);
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        this.pagerAdapter = new OrderTabAdapter(getChildFragmentManager());
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);

    }

    @Override
    protected void initListeners() {
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The null check covers a selection that arrives before initData has created the
                // adapter.
                if  (pagerAdapter != null){
                    pagerAdapter.setTabVisible(tab.getPosition(),true);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void loadData() {
        bindTabsAndPager();
    }
}
