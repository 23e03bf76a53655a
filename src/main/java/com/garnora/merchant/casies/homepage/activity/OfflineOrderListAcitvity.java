/*
 * Shows offline orders as pages under a tab bar. Tab titles come from a string array resource,
 * each wrapped in a TabCommodity whose code is its index, and the adapter builds pages from that
 * list. initView finds the pager and tab bar, then initData fills them and links them together.
 * The back image closes the screen, and a fixed endpoint held in apiUrl is returned by getApiUrl.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.homepage.adapter.OfflineOrderPagerAdapter;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.util.ArrayList;

public class OfflineOrderListAcitvity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OfflineOrderPagerAdapter pagerAdapter;
    private final String apiUrl = "http://api.supplier.example/api/weixin/online/supplier/agent.php";

    private ArrayList<TabCommodity> buildTabs() {
        ArrayList<TabCommodity> tabCommodities = new ArrayList<>();
        String[] titles = this.getResources().getStringArray(R.array.order_service_tab);
        for (int i = 0; i < titles.length; i++) {
            TabCommodity category = new TabCommodity();
            category.setName(titles[i]);
            // Codes are zero-based positions written as strings: three titles give the codes "0",
            // "1" and "2".
            category.setCode(String.valueOf(i));
            tabCommodities.add(category);
        }
        return tabCommodities;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ArrayList<TabCommodity> titles = buildTabs();
        pagerAdapter = new OfflineOrderPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTabs(titles);
        // The adapter already holds its tabs when attached, so the pager and the tab bar built
        // from it see the full list.
        viewPager.setAdapter(pagerAdapter);
        //将ViewPager与TabLayout关联起来
        tabLayout.setupWithViewPager(viewPager);
        // 将所有tab按照Viewpager适配器指定的内容显示
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Opens on the first tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("线下订单");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.backImg).setOnClickListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_order_list;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backImg:
                finish();
                break;
            default:
                break;
        }
    }
}
