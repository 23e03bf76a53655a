/*
 * Shows policies in tabs, with one pager page per status. The tab titles come from the
 * InsureOrderStatus array. setupTabs pairs status codes with those titles and creates the pager
 * adapter once. Tab taps and page swipes both call pagerAdapter.select(position, true).
 */
package com.garnora.merchant.casies.insurance.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.insurance.adapter.GuaranteePagerAdapter;
import com.garnora.merchant.model.insurance.TabInsure;

import java.util.ArrayList;
import java.util.List;

/**
 * 保单查询
 */
public class GuaranteeListActivity extends StateActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    private String[] statusTitles;
    private ViewPager viewPager;
    private GuaranteePagerAdapter pagerAdapter;
    private RelativeLayout loadingLayout;
    private List<TabInsure> tabs;

    @Override
    protected void initData(Bundle savedInstanceState) {
        statusTitles = this.getResources().getStringArray(R.array.InsureOrderStatus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee_list;
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
        // setupTabs has to run before setAdapter because it creates the adapter. It depends on
        // statusTitles already being set in initData.
        setupTabs();
        viewPager.setAdapter(pagerAdapter);
        //把TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
        // Tab selection and page selection both forward to select, so the adapter is told
        // whichever way the user changes page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (pagerAdapter != null) {
                    pagerAdapter.select(tab.getPosition(), true);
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


    @Override
    protected void setListeners() {

    }

    @Override
    public String getPageTitle() {
        return "保单列表";
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            pagerAdapter.select(position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void setupTabs() {
        // Codes 0, 1 and 2 are paired by index with statusTitles, so the array must hold at least
        // three titles.
        final int[] statusCode = {0, 1, 2};
        tabs = new ArrayList<>();
        for (int i = 0; i < statusCode.length; i++) {
            TabInsure tabInsure = new TabInsure();
            tabInsure.setCode(String.valueOf(statusCode[i]));
            tabInsure.setName(statusTitles[i]);
            tabs.add(tabInsure);
        }
        // The adapter is created only on the first call. A later call rebuilds tabs but does not
        // pass them to the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new GuaranteePagerAdapter(getSupportFragmentManager());
            Log.e(TAG, String.format("---> TabCommodity =%s", tabs.toString()));
            pagerAdapter.setTabs(tabs);
        }
    }
}
