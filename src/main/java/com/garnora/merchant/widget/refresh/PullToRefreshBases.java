/*
 * Coordinates touch handling, header and footer states and listener calls for every pull view
 * here. onInterceptTouchEvent watches each gesture and takes it over once detectPull sees a move
 * past the touch slop at the right edge; onTouchEvent then sizes the header or footer to half the
 * finger's travel and, on release past the trigger, starts a refresh or a load. The header and
 * footer states double as busy flags: REFRESHING in the header means a refresh runs, in the footer
 * a load-more. The completion methods, callable from any thread, set them back and collapse the
 * layouts.
 */
package com.garnora.merchant.widget.refresh;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garnora.merchant.R;

/**
 * A view that wraps a scrollable view (refreshableView) between a header and a footer.
 * Pulling down at the top past a threshold and letting go starts a refresh, pulling up at the end
 * starts a load-more (pull load), and scroll loading (subclasses) starts a load-more when a scroll
 * settles at the end. Each start calls the OnRefreshListener; the caller ends it with one of the
 * completion methods.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    /**
     * Called when a refresh or load-more starts. The callers of this view name the two events
     * in three ways; each name leads to the same two events.
     */
    public interface OnRefreshListener<V extends View> {

        /**
         * This is the method called when a refresh starts; by default it forwards to onRefresh, so
         * a listener overriding either one gets the event, but overriding this one bypasses
         * onRefresh.
         */
        default void onPullDownToRefresh(PullToRefreshBases<V> refreshView) {
            onRefresh(refreshView);
        }

        /**
         * A load-more start arrives here and by default passes through onPullUpToLoadMore to
         * onLoadMore; overriding any link in that chain cuts off the ones after it.
         */
        default void onPullUpToRefresh(PullToRefreshBases<V> refreshView) {
            onPullUpToLoadMore(refreshView);
        }

        default void onPullUpToLoadMore(PullToRefreshBases<V> refreshView) {
            onLoadMore(refreshView);
        }

        /**
         * Empty by default, so a listener that overrides nothing ignores both events.
         */
        default void onRefresh(PullToRefreshBases<V> refreshView) {
        }

        default void onLoadMore(PullToRefreshBases<V> refreshView) {
        }
    }

    /** A pull moves the header by half the finger's travel. */
    private static final float RESISTANCE = 2.0f;

    /**
     * Built by createRefreshableView during this class's constructor and set there once.
     */
    protected T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private OnRefreshListener<T> refreshListener;

    /**
     * The three enable flags are read each time a pull or a scroll is checked, so a change takes
     * effect on the next check.
     */
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    /**
     * Cleared through setHasMoreData(false) and set back by onReset at every refresh start; while
     * false, neither a pull-up nor onRefreshStarted starts a load.
     */
    private boolean hasMoreData = true;

    /**
     * The platform's minimum travel for a scroll; a shorter move never counts as a pull.
     */
    private final int touchSlop;
    /**
     * triggerDistance is the layout height, after resistance, at which a release starts the
     * action; loadingHeight is the height held while it runs.
     */
    private final int triggerDistance;
    private final int loadingHeight;
    /**
     * Y of the gesture's ACTION_DOWN; every pull distance is measured from it, not from the
     * previous move.
     */
    private float downY;
    private float lastY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_trigger);
        loadingHeight = getResources().getDimensionPixelSize(R.dimen.widgets_refresh_height);

        headerLayout = new LoadingLayout(context);
        footerLayout = new FooterLoadingLayout(context);
        // Runs inside the base constructor, before any subclass field initializer or constructor
        // body, so an implementation must not read subclass fields while building the view.
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 and so take no room; the weighted middle view takes
        // all the rest, so growing the header pushes the content down.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public boolean isReadyForPullDown() {
        return isReadyForPullStart();
    }

    /**
     * The header state is the only record of a running refresh; isPullLoading likewise reads the
     * footer.
     */
    public boolean isPullRefreshing() {
        return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return footerLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    /** false: load-more stops (footer shows NO_MORE_DATA) until the next refresh starts. */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (!hasMoreData) {
            footerLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        } else if (footerLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    /** Starts a refresh, as a pull would, after delayMillis. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // Posted through the view's queue, so startRefreshing runs on the main thread and its
        // guard is checked when it runs, not when this is called.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    /**
     * autoRefresh and startPullRefresh are other names for doPullRefreshing; the int delay widens
     * to long.
     */
    public void autoRefresh(boolean smoothScroll, int delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    public void startPullRefresh(boolean smoothScroll, int delayMillis) {
        doPullRefreshing(smoothScroll, delayMillis);
    }

    /** The list starts over: load-more is possible again. */
    protected void onReset() {
        hasMoreData = true;
        if (footerLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    private void startRefreshing() {
        // A refresh already running makes this a no-op, so repeated triggers call the listener
        // once per refresh.
        if (isPullRefreshing() || refreshableView == null) {
            return;
        }
        // Runs before the listener so a new list can load more even if the last one ended with
        // setHasMoreData(false).
        onReset();
        headerLayout.setState(ILoadingLayout.State.REFRESHING);
        // The header is held open at loadingHeight until onPullDownRefreshComplete collapses it.
        setLayoutHeight(headerLayout, loadingHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts a load-more (pull up at the end, or a scroll that settles at the end). */
    protected void onRefreshStarted() {
        // One guard for both triggers: no load while a load or refresh runs, and none after the
        // last page; the RecycleView override repeats this test to learn whether the load started.
        if (isPullLoading() || isPullRefreshing() || !hasMoreData) {
            return;
        }
        footerLayout.setState(ILoadingLayout.State.REFRESHING);
        // With only scroll loading on, the footer stays at height 0 and its state alone marks the
        // load.
        if (pullLoadEnabled) {
            setLayoutHeight(footerLayout, loadingHeight);
        }
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /** Ends a refresh. */
    public void onPullDownRefreshComplete() {
        // Off the main thread this posts itself and returns; the posted call then finds the main
        // looper and goes on to reset the views, which are touched only there.
        if (runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onPullDownRefreshComplete();
            }
        })) {
            return;
        }
        if (headerLayout.getState() != ILoadingLayout.State.RESET) {
            headerLayout.setState(ILoadingLayout.State.RESET);
        }
        // Height goes to 0 in every case, including a cancelled pull that never reached
        // REFRESHING.
        setLayoutHeight(headerLayout, 0);
    }

    /** Ends a load-more; a footer that shows NO_MORE_DATA keeps it. */
    public void onPullUpRefreshComplete() {
        if (runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onPullUpRefreshComplete();
            }
        })) {
            return;
        }
        // Routed through the overridable onLoadEnded so subclasses can reset their own footers as
        // well.
        onLoadEnded();
    }

    /** Sets the footer back after a load-more (on the main thread). */
    protected void onLoadEnded() {
        // NO_MORE_DATA set during the load by setHasMoreData(false) survives, so the end-of-list
        // text stays.
        if (footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
        setLayoutHeight(footerLayout, 0);
    }

    /** Ends whichever of refresh and load-more runs. */
    public void onRefreshComplete() {
        // Both halves run unconditionally; on an idle layout they only write the rest state and
        // height 0 again.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /**
     * finishRefresh, stopRefresh and finishPullRefresh all lead to onPullDownRefreshComplete; the
     * load-side names below all lead to onPullUpRefreshComplete.
     */
    public void finishRefresh() {
        onPullDownRefreshComplete();
    }

    public void stopRefresh() {
        onPullDownRefreshComplete();
    }

    public void finishPullRefresh() {
        onPullDownRefreshComplete();
    }

    public void onLoadComplete() {
        onPullUpRefreshComplete();
    }

    public void onLoadMoreComplete() {
        onPullUpRefreshComplete();
    }

    public void finishLoadMore() {
        onPullUpRefreshComplete();
    }

    public void stopLoadMore() {
        onPullUpRefreshComplete();
    }

    public void finishPullLoad() {
        onPullUpRefreshComplete();
    }

    /** Posts task to the main thread when called from another thread; true if it did. */
    private boolean runOnMainThread(Runnable task) {
        // On the main thread the caller goes on inline and gets false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        post(task);
        return true;
    }

    private void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With null params nothing changes; an unchanged height is skipped so identical moves
        // request no new layout.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Decides, once per gesture, whether a move of dy pulls the header or the footer. */
    private void detectPull(float dy) {
        // The direction is fixed once per gesture and never picked while a refresh or load runs,
        // so a busy view leaves touches to the child.
        if (pullDirection == 0 && !isPullRefreshing() && !isPullLoading()) {
            // Example: with a touch slop of 8 px, a 10 px move down at the top picks 1; the same
            // move up picks -1 only if pull loading is on, more data exists and the end is
            // reached.
            if (dy > touchSlop && pullRefreshEnabled && isReadyForPullStart()) {
                pullDirection = 1;
            } else if (-dy > touchSlop && pullLoadEnabled && hasMoreData && isReadyForPullEnd()) {
                pullDirection = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the direction so the decision starts over.
                downY = lastY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(event.getY() - downY);
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, which then receives ACTION_CANCEL, and
        // sends the later events to onTouchEvent here.
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: follow the gesture for a pull.
                downY = lastY = event.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Checked here too because the gesture can reach this method without interception,
                // when no child took ACTION_DOWN.
                detectPull(lastY - downY);
                if (pullDirection != 0) {
                    // Example: a finger 240 px below downY gives offset 120; the state turns to
                    // RELEASE_TO_REFRESH once offset reaches triggerDistance and back when it
                    // drops below.
                    int offset = (int) (Math.abs(lastY - downY) / RESISTANCE);
                    LoadingLayout layout = pullDirection > 0 ? headerLayout : footerLayout;
                    setLayoutHeight(layout, offset);
                    layout.setState(offset >= triggerDistance
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0) {
                    // Cleared before any listener call, so the next gesture starts fresh.
                    int direction = pullDirection;
                    pullDirection = 0;
                    // ACTION_CANCEL never starts anything; it only collapses the pulled layout.
                    boolean release = event.getActionMasked() == MotionEvent.ACTION_UP;
                    if (direction > 0) {
                        if (release && headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                        } else {
                            onPullDownRefreshComplete();
                        }
                    } else {
                        if (release && footerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            // Leaving RELEASE_TO_REFRESH first means that if onRefreshStarted
                            // refuses, the footer no longer shows the release text.
                            footerLayout.setState(ILoadingLayout.State.RESET);
                            onRefreshStarted();
                        } else {
                            onPullUpRefreshComplete();
                        }
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
