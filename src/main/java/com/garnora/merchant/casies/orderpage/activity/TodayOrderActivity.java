/*
 * Shows today's service orders in two tabs backed by OrderPagerAdapter, with each tab title
 * carrying a count. initViews builds the adapter, links the TabLayout to the ViewPager and calls
 * loadStatistics once. The statistics success callback hands the completed and total counts to
 * updateTabTitles, which writes the pending count into tab 0 and the completed count into tab 1.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.ServiceBusiness;
import com.garnora.merchant.casies.storepage.adapter.OrderPagerAdapter;
import com.garnora.merchant.newmodel.StatisticsResponse;
import com.garnora.merchant.okhttp.ResponseCallback;

public class TodayOrderActivity extends StateActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    OrderPagerAdapter pagerAdapter;

    /**
     * Created in initData and used by loadStatistics to fetch today's order counts.
     */
    ServiceBusiness statisticsBusiness;

    @Override
    protected void initData(Bundle savedInstanceState) {
        statisticsBusiness = new ServiceBusiness();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_orderlist;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public String getTitleText() {
        return "今日订单";
    }

    /**
     * Both counts come as strings and must parse as integers; for example allCount "10" and
     * finishCount "4" give "待服务(6)" and "已完成(4)".
     */
    private void updateTabTitles(String finishCount, String allCount) {
        // Pending orders are all of today's orders minus the completed ones
        int noFinishCount = Integer.parseInt(allCount) - Integer.parseInt(finishCount);

        // getTabAt is used without a null check, so the adapter must supply at least two tabs.
        mTabLayout.getTabAt(0).setText("待服务(" + noFinishCount + ")");

        mTabLayout.getTabAt(1).setText("已完成(" + finishCount + ")");
    }

    private void loadStatistics() {
        // Failure shows the empty state; the completed count is passed first, matching the
        // updateTabTitles parameter order.
        statisticsBusiness.getStatistics(new ResponseCallback<StatisticsResponse>() {
            @Override
            public void onSuccess(StatisticsResponse statistics) {
                showContentState();
                updateTabTitles(statistics.todayOrderCountWithComplete, statistics.todayOrderCount);
            }

            @Override
            public void onFailure() {
                showEmptyState();
            }
        });
    }

    @Override
    protected void initViews() {
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), "SERVICE", "1");
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // The statistics request starts only after the pager is in place, so its callback can
        // rename existing tabs.
        mViewPager.setAdapter(pagerAdapter);

        loadStatistics();
    }

}
