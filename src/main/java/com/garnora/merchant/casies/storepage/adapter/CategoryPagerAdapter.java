/*
 * Pages through store categories with one commodity grid fragment per tab, using the app-wide
 * GenAndApplication.tabStores list for the tabs. The constructor fills that list with five default
 * tabs when it is null. Fragment transactions are handled here rather than by
 * FragmentPagerAdapter. instantiateItem and destroyItem queue show, add and remove steps on one
 * shared transaction, and finishUpdate commits and runs it. Fragments are cached per mode as weak
 * references, so a page reuses its fragment while it is still alive. setPrimaryItem moves menu
 * visibility and the user-visible hint to the current page.
 */
package com.garnora.merchant.casies.storepage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.fragment.CommodityFragment;
import com.garnora.merchant.casies.storepage.fragment.CommodityGridFragment;
import com.garnora.merchant.model.wechat.store.TabStore;
import com.garnora.merchant.service.callback.ScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {
    private static final String TAG = CategoryPagerAdapter.class.getSimpleName();

    /**
     * Opened lazily by the first add or remove in an update pass, and reset to null after
     * finishUpdate commits it.
     */
    private FragmentTransaction transaction = null;
    private Fragment primaryFragment = null;
    private FragmentManager fragmentManager;

    /**
     * Chooses which cache getFragment uses. Only 0 and 1 are handled; any other value makes
     * getFragment return null.
     */
    private int mode = 1;
    private int secondaryMode = 2;
    /**
     * Weak references let a fragment be collected once nothing else holds it, after which
     * getFragment builds a new one.
     */
    private SparseArray<WeakReference<Fragment>> cacheForMode0 = new SparseArray<>();
    private SparseArray<WeakReference<Fragment>> cacheForMode1 = new SparseArray<>();

    private ScrollListener listener;

    public CategoryPagerAdapter(FragmentManager manager, Context context) {
        this.fragmentManager = manager;
        // Defaults are built only when no tab list exists yet. They pair five fixed codes with the
        // first five entries of R.array.productCategory, so that array needs at least five items.
        if (GenAndApplication.tabStores == null) {
            String[] categoryNames = GenAndApplication.appContext.getResources().getStringArray(R.array.productCategory);
            if (GenAndApplication.tabStores == null) {
                List<TabStore> stores = new ArrayList<>();
                TabStore store = null;
                store = new TabStore();
                store.setCode(String.valueOf(301));
                store.setName(categoryNames[0]);
                stores.add(store);
                store = new TabStore();
                store.setCode(String.valueOf(303));
                store.setName(categoryNames[1]);
                stores.add(store);
                store = new TabStore();
                store.setCode(String.valueOf(304));
                store.setName(categoryNames[2]);
                stores.add(store);
                store = new TabStore();
                store.setCode(String.valueOf(308));
                store.setName(categoryNames[3]);
                stores.add(store);
                store = new TabStore();
                store.setCode(String.valueOf(309));
                store.setName(categoryNames[4]);
                stores.add(store);
                GenAndApplication.tabStores = stores;
            }
        }
    }

    /**
     * Builds a tag in the same "android:switcher:<container>:<id>" form FragmentPagerAdapter uses;
     * for example container 5 and id 103 give "android:switcher:5:103".
     */
    private static String switcherTag(int containerId, long id) {
        return "android:switcher:" + containerId + ":" + id;
    }

    /**
     * A fragment already in the manager is shown; otherwise it is added under its switcher tag.
     * Any fragment other than the primary one starts with its menu and visible hint off, so only
     * setPrimaryItem turns them on.
     */
    private void attachFragment(final ViewGroup container,
                                Fragment fragment, long id) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (fragment != null) {
            if (fragment.isAdded())
                transaction.show(fragment);
            else
                transaction.add(container.getId(), fragment, switcherTag(container.getId(), id));
            if (fragment != primaryFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }
    }

    /**
     * Returns the cached fragment for the position while its reference still holds one. Otherwise,
     * and only when mode is not 0, it builds a new grid fragment for that tab's code, sorted
     * "sort_low", and caches it.
     */
    public Fragment getFragment(final int position) {
        WeakReference<Fragment> ref = null;
        Fragment fragment = null;
        if (mode == 0) {
            ref = cacheForMode0.get(position);
            fragment = ref != null ? ref.get() : null;
        } else if (mode == 1) {
            ref = cacheForMode1.get(position);
            fragment = ref != null ? ref.get() : null;
        } else {
            return fragment;
        }
        if (fragment != null) {
            return fragment;
        }
        if (GenAndApplication.tabStores != null) {
            // position must be below getCount, which ViewPager keeps to, or get throws.
            TabStore tabStore = GenAndApplication.tabStores.get(position);
            String category = tabStore.getCode();
            final String sort = "sort_low";
            if (mode != 0) {
                fragment = CommodityGridFragment.newInstance(category, sort);
                // Fragments created after setListener still receive the current listener here.
                if (listener != null) {
                    ((CommodityGridFragment) fragment).setScrollCallback(listener);
                }
            }
            if (mode == 0) {
                cacheForMode0.put(position, new WeakReference<>(fragment));
            } else {
                cacheForMode1.put(position, new WeakReference<>(fragment));
            }

        }
        return fragment;
    }

    /**
     * Stores the listener, then pushes it into every live fragment in the current mode's cache;
     * entries whose references were cleared are skipped.
     */
    public void setListener(ScrollListener<RecyclerView> listener) {
        this.listener = listener;
        int count = cacheForMode0.size();
        if (mode == 0) {
            for (int i = 0; i < count; i++) {
                WeakReference<Fragment> weakReference = cacheForMode0.valueAt(i);
                if (weakReference.get() != null) {
                    CommodityFragment tabFragment = (CommodityFragment) weakReference.get();
                    tabFragment.setScrollCallback(listener);
                }
            }
        } else {
            count = cacheForMode1.size();
            for (int i = 0; i < count; i++) {
                WeakReference<Fragment> weakReference = cacheForMode1.valueAt(i);
                if (weakReference.get() != null) {
                    CommodityGridFragment tabFragment = (CommodityGridFragment) weakReference.get();
                    tabFragment.setScrollCallback(listener);
                }
            }
        }

    }

    /**
     * Keeps ids from the two modes apart while position stays under 100; for example mode 1 at
     * position 3 gives 103.
     */
    public long fragmentId(int position) {
        return mode * 100 + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null)
            transaction = fragmentManager.beginTransaction();
        // The fragment is removed rather than detached, so when its page comes back it is added
        // again.
        transaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Executing at once makes fragments added in this pass have their views before
            // ViewPager matches pages to views in isViewFromObject.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return GenAndApplication.tabStores == null ? 0 : GenAndApplication.tabStores.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Relies on tabStores being set; ViewPager only asks for positions below getCount.
        return GenAndApplication.tabStores.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final long id = fragmentId(position);
        Fragment f = getFragment(position);

        attachFragment(container, f, id);

        return f;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((Fragment) o).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }
}
