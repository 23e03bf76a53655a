/*
 * Adds to StateActivity a SmartRecycleLoader field, which onDestroy destroys, when set, before the
 * base teardown.
 */
package com.garnora.merchant.base;

public abstract class StateSmartListActivity<ListAdapter extends BaseRecyclerAdapter,
        T> extends StateActivity implements RefreshCallback {
    SmartRecycleLoader<ListAdapter> loader;

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }
}
