/*
 * A LinearLayoutManager whose smooth scrolling runs at a fixed speed. smoothScrollToPosition
 * reuses one LinearSmoothScroller, points it at the requested position and starts it. The scroller
 * takes its per-pixel speed from getScrollSpeed and its direction from this manager's own scroll
 * vector.
 */
package com.garnora.merchant.widget.recycleview;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    RecyclerView.SmoothScroller smoothScroller;

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Milliseconds spent per pixel scrolled: 0.1 means a 2000-pixel scroll takes about 200 ms. The
     * caller below always passes 0, so an override receives no real position.
     */
    public float getScrollSpeed(int position) {
        return 0.1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

        // The scroller is created once, with the context of the first RecyclerView, and later
        // calls only give it a new target.
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return getScrollSpeed(0);
                }

                @Nullable
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return SmoothScrollLinearLayoutManager.this
                            .computeScrollVectorForPosition(targetPosition);
                }
            };
        }

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
