/*
 * Supplies the pages of a four-page ViewPager of commodity order lists by managing fragments
 * directly on a FragmentManager rather than through a stock fragment adapter. instantiateItem and
 * destroyItem queue adds, shows and removes on one shared transaction, which finishUpdate commits
 * and runs at once. setPrimaryItem moves the menu and user-visible hints to the current page.
 * Fragments are held per position through weak references, and item ids and tags include the mode,
 * so setMode together with POSITION_NONE rebuilds every page. setTabs must be called before pages
 * or titles are requested.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.casies.homepage.fragment.OrderCommodityListFragment;
import com.garnora.merchant.model.wechat.homefragment.TabCommodity;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommodityPagerAdapter extends PagerAdapter {
    private static final String TAG = CommodityPagerAdapter.class.getSimpleName();

    private FragmentManager fragmentManager;
    /**
     * Opened lazily by attachFragment or destroyItem and kept open across a whole pager update;
     * null when nothing is pending.
     */
    private FragmentTransaction transaction = null;
    /**
     * Page last made primary; pages attached later that are not this one start with their hints
     * turned off.
     */
    private Fragment currentFragment = null;
    private List<TabCommodity> tabs;
    /**
     * Selects how pages are produced: 1 creates OrderCommodityListFragment pages, while 0 and any
     * other value create none here.
     */
    private int mode = 1;

    /**
     * Keyed by position alone, not by mode, so a slot filled in one mode is read back in the
     * other; once a referenced page is collected, getFragment creates a new one.
     */
    private SparseArray<WeakReference<BaseRecycleFragment>> fragmentCache = new SparseArray<>();

    /**
     * context is not kept.
     */
    public CommodityPagerAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Same shape as the tags FragmentPagerAdapter uses, e.g. container id 7 and item id 102 give
     * "android:switcher:7:102".
     */
    private static String makeTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    private void attachFragment(ViewGroup container, Fragment fragment, long itemId) {
        if (transaction == null) {
            transaction = this.fragmentManager.beginTransaction();
        }

        if (fragment != null) {
            // A fragment already in the manager is only shown, so re-instantiating a cached page
            // does not add it twice.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(container.getId(), fragment, makeTag(container.getId(), itemId));
            }
            // New non-primary pages stay hidden from menus and the user hint until setPrimaryItem
            // picks them.
            if (fragment != currentFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (object != null) {
            // Removal is only queued here and is applied when finishUpdate commits.
            transaction.remove((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // The field is cleared before executePendingTransactions so the next update opens a
            // fresh transaction; executing at once applies the queued adds and removes before the
            // pager continues.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public int getCount() {
        // Fixed at four pages, so tabs must hold at least four entries.
        return 4;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged makes the pager destroy and
        // re-instantiate all of them.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabCommodity tabRoot = tabs.get(position);
        TabCommodity showTab = null;
        // Both branches pick the same tab, so the title is that tab's name in either mode.
        if (mode == 0) {
            showTab = tabRoot;
        } else {
            showTab = tabRoot;
        }
        return showTab.getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemIdAt(position);
        BaseRecycleFragment fragment = getFragment(position);
        attachFragment(container, fragment, itemId);
        return fragment;
    }

    public long getItemIdAt(int position) {
        // Example: mode 1 at position 2 gives 102, mode 0 at position 2 gives 2, so tags differ
        // between modes.
        return mode * 100 + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matches only once the fragment has a view; until then it is compared with its null view.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup view, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Hints move only when the primary page changes, so repeated calls for the same page do
        // nothing.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentFragment = fragment;
        }
    }

    public BaseRecycleFragment getFragment(int position) {
        BaseRecycleFragment fragment = null;
        if (mode == 1) {
            WeakReference<BaseRecycleFragment> tempWref = fragmentCache.get(position);
            if (tempWref != null) {
                fragment = tempWref.get();
            }
        } else if (mode == 0) {
            WeakReference<BaseRecycleFragment> tempWref = fragmentCache.get(position);
            if (tempWref != null) {
                fragment = tempWref.get();
            }
        } else {
            return fragment;
        }

        // A missing or collected reference falls through to creation; position must lie inside
        // tabs or the lookup throws.
        if (fragment == null && tabs != null) {
            TabCommodity tabCommodity = tabs.get(position);
            String categoryId = tabCommodity.getCode();
            // only mode 1 creates a new fragment; mode 0 caches an empty reference
            if (mode == 1) {
                Log.e(TAG, String.format("Position = %d , CategoryId = %s", position, categoryId));
                fragment = OrderCommodityListFragment.newInstance(mode, categoryId);
            }
            if (mode == 1) {
                WeakReference<BaseRecycleFragment> tempWref =
                        new WeakReference<BaseRecycleFragment>(fragment);
                fragmentCache.put(position, tempWref);
            } else if (mode == 0) {
                WeakReference<BaseRecycleFragment> tempWref =
                        new WeakReference<BaseRecycleFragment>(fragment);
                fragmentCache.put(position, tempWref);
            }
        }

        return fragment;
    }

    /**
     * 根据 Page 设置该页 Fragment 的可见状态
     */
    public void setFragmentUserVisible(int position, boolean visibleToUser) {
        // getFragment may create and cache a page that is not yet attached, and triggerRefresh is
        // then called on it.
        BaseRecycleFragment childFragment = getFragment(position);
        if (childFragment != null) {
            childFragment.triggerRefresh(visibleToUser);
        }
    }

    public void setTabs(List<TabCommodity> tabs) {
        this.tabs = tabs;
    }

    public void setMode(int mode) {
        // Setting the same mode is ignored; a new mode changes every item id and forces all pages
        // to be rebuilt.
        if (mode != this.mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }
}
