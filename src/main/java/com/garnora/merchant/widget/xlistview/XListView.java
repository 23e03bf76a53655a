/*
 * Builds pull-to-refresh and load-more into a ListView itself instead of wrapping it. The header
 * is a list header row whose height follows the pull; onTouchEvent resizes it and, on release past
 * the trigger, calls startRefresh. The footer row exists only while pull loading is enabled, and
 * both a settled scroll onto the last row and a tap on it call startLoadMore. As in the pull
 * views, the header and footer states are the busy flags, cleared by stopRefresh and stopLoadMore.
 */
package com.garnora.merchant.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.refresh.FooterLoadingLayout;
import com.garnora.merchant.widget.refresh.ILoadingLayout;
import com.garnora.merchant.widget.refresh.LoadingLayout;

/**
 * A ListView with pull-to-refresh (pull the top of the list down past a threshold and let go) and
 * load-more (a scroll that settles at the end, or a tap on the footer). Each calls the
 * RefreshListener; stopRefresh / stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int triggerDistance;
    private final int loadingHeight;
    private RefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    /**
     * -1 means no start point is known; a move then takes its own Y as the start.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_trigger);
        loadingHeight = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_height);
        headerLayout = new LoadingLayout(context);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable row at height 0, so it is invisible until pulled.
        addHeaderView(headerLayout, null, false);
        footerLayout = new FooterLoadingLayout(context);
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list listens to its own scrolling; a later outside setOnScrollListener call replaces
        // this and stops scroll loading.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer row is added only when no footer exists yet, and removed when loading is
        // turned off.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footerLayout, null, false);
        } else if (!enable) {
            removeFooterView(footerLayout);
        }
    }

    public void stopRefresh() {
        headerLayout.setState(ILoadingLayout.State.RESET);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // Only the text is reset; the footer's height is never changed.
        footerLayout.setState(ILoadingLayout.State.RESET);
    }

    private void startRefresh() {
        if (headerLayout.getState() == ILoadingLayout.State.REFRESHING) {
            return;
        }
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        setHeaderHeight(loadingHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Refuses while loading is off or a load runs, so scroll and tap can't start two loads at
        // once.
        if (!pullLoadEnable || footerLayout.getState() == ILoadingLayout.State.REFRESHING) {
            return;
        }
        footerLayout.setState(ILoadingLayout.State.REFRESHING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
        params.height = height;
        headerLayout.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read once per event, so the release branch sees the state from before this event.
        boolean refreshing = headerLayout.getState() == ILoadingLayout.State.REFRESHING;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Away from the top the start point follows the finger, so a pull counts only from
                // where the first row became visible.
                if (downY < 0 || getFirstVisiblePosition() != 0) {
                    downY = event.getY();
                }
                // Half the finger's travel: 160 px down gives an 80 px header, and
                // RELEASE_TO_REFRESH once that reaches triggerDistance.
                float pulled = (event.getY() - downY) / 2;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && pulled > 0) {
                    setHeaderHeight((int) pulled);
                    headerLayout.setState(pulled >= triggerDistance
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                    // Consuming the move keeps ListView from scrolling while the header grows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                // A running refresh keeps its open header until stopRefresh; otherwise a release
                // past the trigger starts one and any other end collapses the header.
                if (!refreshing) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else if (headerLayout.getState() != ILoadingLayout.State.RESET) {
                        stopRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // ListView still gets every event except consumed pull moves, so ordinary scrolling and
        // clicks keep working.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Nothing to do on each scroll step; only settling matters.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
