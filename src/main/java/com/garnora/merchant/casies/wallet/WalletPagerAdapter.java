/*
 * The setters must be called before the pager builds its pages. Page 0 gets a WalletFirstFragment
 * with the title, and later pages get a WalletListFragment with the type id and the type code at
 * that position. The page count is the length of tabTitles, which starts empty, so no page exists
 * until setTabTitles is called.
 */
package com.garnora.merchant.casies.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * An account's three tabs: its amount and explanation, then the money that came in and the money
 * that went out.
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position. Entry 0 is never read, because page 0 is the summary fragment.
     */
    private static final String[] TYPE_CODES = {null, "INCOME", "EXPEND"};
    private String walletTitle;
    private String walletTypeId;
    private String[] tabTitles = new String[0];

    public WalletPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setWalletTitle(String walletTitle) {
        this.walletTitle = walletTitle;
    }

    public void setWalletTypeId(String walletTypeId) {
        this.walletTypeId = walletTypeId;
    }

    /**
     * More than three titles would index past TYPE_CODES, so at most three are allowed. Fewer
     * titles simply drop the later tabs.
     */
    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return WalletFirstFragment.newInstance(walletTitle);
        }
        return WalletListFragment.newInstance(walletTypeId, TYPE_CODES[position], "", walletTitle);
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
