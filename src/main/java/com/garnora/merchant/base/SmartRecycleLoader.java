/*
 * Adds nothing to PageLoader. The constructor passes the callback and the view straight on, so
 * listener setup and paging behave exactly as they do there.
 */
package com.garnora.merchant.base;

import com.garnora.merchant.widget.refresh.PullToRefreshRecycleView;

/**
 * The page loader of the StateSmart* screens: the same paging as PageLoader.
 */
public abstract class SmartRecycleLoader<A extends BaseRecyclerAdapter> extends PageLoader<A> {

    public SmartRecycleLoader(RefreshCallback callback, PullToRefreshRecycleView refreshView) {
        super(callback, refreshView);
    }
}
