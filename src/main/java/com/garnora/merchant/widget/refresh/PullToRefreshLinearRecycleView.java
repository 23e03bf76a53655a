/*
 * Adds nothing to PullToRefreshRecycleView: its default createLayoutManager already returns a
 * vertical LinearLayoutManager, so this class just gives that setup its own name.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh over a vertical list (RecyclerView with a LinearLayoutManager).
 */
public class PullToRefreshLinearRecycleView extends PullToRefreshRecycleView {

    public PullToRefreshLinearRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshLinearRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
