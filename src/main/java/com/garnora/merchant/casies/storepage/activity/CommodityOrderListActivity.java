/*
 * Order list page for commodity orders. It builds an OrderPagerAdapter for the "COMMODITY" type,
 * takes the TabLayout's tabs from that adapter and shows the adapter's pages in the ViewPager.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.storepage.adapter.OrderPagerAdapter;

/**
 * 描述：订单列表页
 */
public class CommodityOrderListActivity extends StateActivity {

	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	OrderPagerAdapter pagerAdapter;


	@Override
	protected void onCreateData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commodity_order_list;
	}

	@Override
	protected void initViews() {
		// Fills the @BindView fields; mTabLayout and mViewPager are null until this runs.
		ButterKnife.bind(this);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public String getPageTitle() {
		return "商品订单";
	}

	@Override
	protected void loadData() {
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), "COMMODITY", null);
		mTabLayout.setupWithViewPager(mViewPager);
		// The pager has no adapter yet at this point, so the tabs are filled straight from
		// pagerAdapter.
		mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
		// Keeps up to five pages on each side of the current one alive, so switching tabs does not
		// recreate their fragments.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(pagerAdapter);
	}
}
