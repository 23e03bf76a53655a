/*
 * Chains three default end hooks: finishRefresh calls onRefreshComplete, which calls
 * onLoadFinished. A host that overrides any one of them is reached by a finishRefresh() call.
 * Overriding an earlier hook without calling the next one stops the chain there.
 */
package com.garnora.merchant.base;

import android.content.Context;

/**
 * Host of a paged list, told when a load has ended so that it stops its pull states. Hosts
 * override the end hook under one of its three names; callers call finishRefresh().
 */
public interface RefreshCallback {
    Context getContext();

    default void finishRefresh() {
        onRefreshComplete();
    }

    default void onRefreshComplete() {
        onLoadFinished();
    }

    default void onLoadFinished() {
    }
}
