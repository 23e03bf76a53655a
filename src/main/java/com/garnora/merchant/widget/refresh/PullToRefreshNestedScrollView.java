/*
 * A pull-to-refresh container around a NestedScrollView, which createRefreshableView supplies. The
 * two readiness checks report whether the scroll position allows a pull at the top or at the
 * bottom. Pull-to-load is switched off in the constructor.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshNestedScrollView extends PullToRefreshBases {

	public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnabled(false);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createNestedScrollView(context, attrs);
	}

    protected NestedScrollView createNestedScrollView(Context context,
                                                      AttributeSet attrs) {
		return new NestedScrollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
        return ((NestedScrollView) refreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		boolean readForEnd = false;
        View scrollViewChild = ((NestedScrollView) refreshableView).getChildAt(0);
		if (null != scrollViewChild) {
            // A 2000-pixel child inside this 800-pixel container becomes ready at scrollY 1200;
            // with no child it is never ready.
            readForEnd = ((NestedScrollView) refreshableView).getScrollY() >= scrollViewChild
					.getHeight()
					- getHeight();
		}
		return readForEnd;
	}

}
