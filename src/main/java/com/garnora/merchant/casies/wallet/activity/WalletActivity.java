/*
 * Shows one kind of wallet as tabbed pages. prepare reads the title and wallet type id from the
 * transfer data passed through ActivityNavigator. It then builds WalletPagerAdapter with those
 * values and three tab titles chosen from the title. initViews binds the views, and initData links
 * the tab layout, the pager and the adapter, which prepare has already created.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.casies.wallet.WalletPagerAdapter;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;

public class WalletActivity extends StateActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    WalletPagerAdapter pagerAdapter;
    private String walletTitle;
    private String walletTypeId;

    @Override
    protected void prepare(Bundle bundle) {
        ActivityTransferData transferData = ActivityNavigator.getInstance().getTransferData(this);
        // walletTitle must be set before getTabTitles runs below, since that method matches on it.
        walletTitle = transferData.activityTitile;
        walletTypeId = transferData.walletTypeId;
        pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setWalletTitle(walletTitle);
        pagerAdapter.setWalletTypeId(walletTypeId);
        pagerAdapter.setTabTitles(getTabTitles());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Keeps two pages on each side alive, so with three tabs every page stays loaded while
        // switching.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public String getPageTitle() {
        // The title comes from the transfer data read in prepare.
        return walletTitle;
    }

    @Override
    protected void initData() {
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onDestroy() {
        if (pagerAdapter!=null){
            pagerAdapter=null;
        }
        super.onDestroy();
    }

    /**
     * Keywords are tested in order and the first match wins; any other title falls to the last
     * set. For example, a title containing both the first and third keywords gets the first set.
     * Each set has three entries, matching the offscreen limit of 2.
     */
    private String[] getTabTitles() {
        String[] tabTitles = null;
        if (walletTitle.contains("营收")) {
            tabTitles = new String[]{"当前营收", "收入", "支出"};
        } else if (walletTitle.contains("积分")) {
            tabTitles = new String[]{"我的积分", "收入", "支出"};
        } else if (walletTitle.contains("余额")) {
            tabTitles = new String[]{"我的余额", "收入", "支出"};
        } else {
            tabTitles = new String[]{"当前分润", "收入", "支出"};
        }
        return tabTitles;
    }
}
