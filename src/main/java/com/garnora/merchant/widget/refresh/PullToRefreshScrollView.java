/*
 * Fits PullToRefreshBases to a ScrollView: top and end are read from the scroll offset, and a
 * downward scroll that reaches the end starts a load when scroll loading is on.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh over a ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBases<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // With scroll loading on, reaching the end loads more.
                if (t > oldt && isScrollLoadEnabled() && isReadyForPullEnd()) {
                    onRefreshStarted();
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = refreshableView.getChildAt(0);
        // Example: content 1500 px tall in a 1000 px view is at its end once scrollY reaches 500;
        // with no child it is never at the end.
        return child != null && refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
    }
}
