/*
 * Swaps the base list's layout manager for a GridLayoutManager with SPAN_COUNT columns; all pull
 * and load behaviour is inherited. createLayoutManager runs inside the base constructor, which
 * works here because SPAN_COUNT is a static constant.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.garnora.merchant.R;

/**
 * Pull-to-refresh over a grid (RecyclerView with a GridLayoutManager of SPAN_COUNT columns).
 */
public class PullToRefreshGridRecycleView extends PullToRefreshRecycleView {

    private static final int SPAN_COUNT = 2;

    public PullToRefreshGridRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshGridRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, SPAN_COUNT);
    }

    public GridLayoutManager getLayoutManager() {
        // The cast holds as long as nothing replaces the layout manager that createLayoutManager
        // set.
        return (GridLayoutManager) refreshableView.getLayoutManager();
    }

    public int getSpanCount() {
        return getLayoutManager().getSpanCount();
    }

    /** The space between grid cells, in pixels. */
    public int getDividerSize() {
        // Read from resources on each call rather than kept.
        return getResources().getDimensionPixelSize(R.dimen.widgets_grid_divider);
    }
}
