/*
 * Pages through three tabs for one commodity: purchase, details and evaluation. Each fragment is
 * built from the current detail and wired to one shared scroll listener. FragmentPagerAdapter
 * keeps made fragments in the FragmentManager and finds them again by tag instead of calling
 * getItem. For that reason instantiateItem re-attaches the listener to every fragment it returns.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.fragment.CommodityDetailsFragment;
import com.garnora.merchant.casies.storepage.fragment.CommodityEvaluateFragment;
import com.garnora.merchant.casies.storepage.fragment.CommodityPurchaseFragment;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.service.callback.ScrollListener;

public class CommodityPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = CommodityPagerAdapter.class.getSimpleName();

    private ModelCommodityDetail detail;
    private String[] titles;
    private ScrollListener listener;

    public CommodityPagerAdapter(Context context, FragmentManager manager, ScrollListener listener) {
        super(manager);
        this.listener = listener;
        // Titles come from R.array.ProductCategory, which needs at least three entries for
        // getPageTitle.
        titles = context.getResources().getStringArray(R.array.ProductCategory);
    }

    public ModelCommodityDetail getDetail() {
        return detail;
    }

    public void setDetail(ModelCommodityDetail detail) {
        this.detail = detail;
    }

    @Override
    public int getCount() {
        // Matches the three cases in getItem; any other position would get null there.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // Each new fragment gets the detail as it stands at creation, so a later setDetail
                // reaches only fragments made after it.
                CommodityPurchaseFragment fragment = CommodityPurchaseFragment.newInstance(getDetail());
                fragment.setRecyclerProvider(listener);
                return fragment;
            }
            case 1: {
                CommodityDetailsFragment fragment = CommodityDetailsFragment.newInstance(getDetail());
                fragment.setScrollCallback(listener);
                return fragment;
            }
            case 2: {
                CommodityEvaluateFragment fragment = CommodityEvaluateFragment.newInstance(getDetail());
                fragment.setScrollCallback(listener);
                return fragment;
            }
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Covers fragments restored from the FragmentManager, which skip getItem and would
        // otherwise keep no listener.
        Object item = super.instantiateItem(container, position);
        if (item instanceof CommodityPurchaseFragment) {
            ((CommodityPurchaseFragment) item).setRecyclerProvider(listener);
        } else if (item instanceof CommodityDetailsFragment) {
            ((CommodityDetailsFragment) item).setScrollCallback(listener);
        } else if (item instanceof CommodityEvaluateFragment) {
            ((CommodityEvaluateFragment) item).setScrollCallback(listener);
        }
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // On notifyDataSetChanged, pages are detached and then found again by tag and reattached,
        // so existing fragments are kept rather than rebuilt.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
