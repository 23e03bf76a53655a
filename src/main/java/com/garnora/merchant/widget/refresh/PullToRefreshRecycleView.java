/*
 * Fits PullToRefreshBases to a RecyclerView and adds scroll loading: a scroll listener starts a
 * load when scrolling stops at the end. It keeps a second footer, scrollFooterLayout, that follows
 * the base footer through overrides of onRefreshStarted, onLoadEnded, setHasMoreData and onReset,
 * so an adapter row can show load progress while the base footer stays collapsed.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh over a RecyclerView. With scroll loading on, a scroll that settles at the end of
 * the list starts a load-more; its footer (getFooterLoadingLayout) is for the adapter to show.
 */
public class PullToRefreshRecycleView extends PullToRefreshBases<RecyclerView> {

    /** The footer that scroll loading shows (in the adapter). */
    private final LoadingLayout scrollFooterLayout;

    public PullToRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after the base constructor has built the RecyclerView; the scroll listener
        // reaches it only later, when scrolling stops.
        scrollFooterLayout = new FooterLoadingLayout(context);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(createLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Checked only when scrolling settles, so one fling to the end asks once, and
                // onRefreshStarted still applies its own guards.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollLoadEnabled() && isReadyForPullEnd()) {
                    onRefreshStarted();
                }
            }
        });
        return recyclerView;
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new android.support.v7.widget.LinearLayoutManager(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // False only when nothing can scroll further up, that is, at the top.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        if (isScrollLoadEnabled()) {
            return scrollFooterLayout;
        }
        return super.getFooterLoadingLayout();
    }

    @Override
    protected void onRefreshStarted() {
        // Taken before super changes the footer state; it repeats the base guard, so the scroll
        // footer turns REFRESHING only when a load really started.
        boolean wasLoading = isPullLoading() || isPullRefreshing() || !hasMoreData();
        super.onRefreshStarted();
        if (!wasLoading) {
            scrollFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    protected void onLoadEnded() {
        super.onLoadEnded();
        // Only a running state is reset, so NO_MORE_DATA stays shown.
        if (scrollFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
            scrollFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void setHasMoreData(boolean hasMoreData) {
        super.setHasMoreData(hasMoreData);
        scrollFooterLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    @Override
    protected void onReset() {
        super.onReset();
        scrollFooterLayout.setState(ILoadingLayout.State.RESET);
    }
}
