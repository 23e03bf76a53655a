/*
 * A pull-to-refresh container around an ExpandableListView, with pull-to-load off and an optional
 * scroll-load footer. This object is the list's scroll listener. When the list comes to rest or is
 * flung at the bottom, onScrollStateChanged starts loading. setHasMoreData(false) marks the footer
 * NO_MORE_DATA, which blocks further loads until onReset puts it back to RESET. Scroll events are
 * passed on to any listener set through setOnScrollListener.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;

public class PulltoRefreshExpanableListView extends PullToRefreshBases implements AbsListView.OnScrollListener {

    private AbsListView.OnScrollListener scrollListener;
    private ExpandableListView expandableListView;
    private LoadingLayout footerLayout;

    public PulltoRefreshExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(false);
    }

    private boolean canLoadMore() {
        // Loading more is allowed until the footer is marked NO_MORE_DATA; before a footer exists
        // it is always allowed.
        return footerLayout == null || footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isListAtTop() {
        boolean result = false;
        Adapter adapter = expandableListView.getAdapter();
        // A list with no adapter or no rows counts as at the top, so pulling to refresh still
        // works on an empty list.
        if(adapter == null || adapter.isEmpty()){
            result = true;
        }else{
            View top = (expandableListView.getChildCount() > 0) ? expandableListView.getChildAt(0) : null;
            // Position 0 must be the first visible row, and its top edge must not sit above the
            // list, meaning it is not partly scrolled off.
            if((top == null || top.getTop() >= 0)
                    && expandableListView.getFirstVisiblePosition() == 0){
                result = true;
            }
        }
        return result;
    }

    private boolean isListAtBottom() {
        boolean result = false;
        Adapter adapter = expandableListView.getAdapter();
        if(adapter == null || adapter.isEmpty()){
            result = true;
        }else{
            int lastPosition = adapter.getCount() - 1;
            int lastVisiblePosition = expandableListView.getLastVisiblePosition();
            // One row of slack: with 20 rows (last position 19), the check passes once row 18 is
            // visible. The child index is capped at childCount - 1 so getChildAt stays in range.
            if(lastVisiblePosition >= lastPosition - 1){
                int childIndex = Math.min(lastVisiblePosition - expandableListView.getFirstVisiblePosition(),
                        expandableListView.getChildCount() - 1);
                View lastVisibleChild = expandableListView.getChildAt(childIndex);
                if(lastVisibleChild != null){
                    result = lastVisibleChild.getBottom() <= expandableListView.getBottom();
                }
            }
        }
        return result;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createExpandableListView(context, attrs);
    }

    protected ExpandableListView createExpandableListView(Context context, AttributeSet attrs) {
        expandableListView = new ExpandableListView(context);
        expandableListView.setDivider(null);
        expandableListView.setOnScrollListener(this);
        return expandableListView;
    }

    @Override
    public void onReset() {
        super.onReset();
        // Setting the footer back to RESET clears a NO_MORE_DATA mark, so scroll-load can fire
        // again.
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isListAtTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isListAtBottom();
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll-load on, the footer appended to the list takes the place of the base class
        // footer.
        if (isScrollLoadEnabled()) {
            return footerLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        if (footerLayout != null) {
            footerLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && canLoadMore() &&
                (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) &&
                isReadyForPullEnd()) {
            onRefreshStarted();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Only false has an effect; passing true changes nothing. With scroll-load on,
        // getFooterLoadingLayout returns footerLayout, so the same layout gets the state twice.
        if (!hasMoreData) {
            if (footerLayout != null) {
                footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout layout = getFooterLoadingLayout();
            if (layout != null) {
                layout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        // Repeating the current value does nothing. The footer is added to the list at most once,
        // as a non-selectable row, and disabling only hides it. expandableListView must already
        // exist here.
        if (isScrollLoadEnabled() != scrollLoadEnabled) {
            super.setScrollLoadEnabled(scrollLoadEnabled);
            if (scrollLoadEnabled) {
                if (footerLayout == null) {
                    footerLayout = new FooterLoadingLayout(getContext());
                }
                if (footerLayout.getParent() == null) {
                    expandableListView.addFooterView(footerLayout, null, false);
                }
                footerLayout.show(true);
            } else {
                if (footerLayout != null) {
                    footerLayout.show(false);
                }
            }
        }
    }

}
