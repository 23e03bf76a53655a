/*
 * Places PullToRefreshLinearRecycleView full-screen in a Robolectric activity, drives it with
 * synthetic drags and direct calls, and logs in calls which listener method ran. The first test
 * pulls down and up, checking that a short pull starts nothing, that no second refresh starts
 * while one runs, and that each completion call ends its state. The second uses the
 * onRefresh/onLoadMore pair, a delayed autoRefresh and the footer's no-more-data state, which a
 * new pull refresh clears.
 */
package com.garnora.merchant.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLinearRecycleViewTest {

    private PullToRefreshLinearRecycleView refreshView;
    /**
     * JUnit makes a new test instance for each test, so both tests start with this list empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<android.app.Activity> controller = Robolectric.buildActivity(android.app.Activity.class).setup();
        FrameLayout root = new FrameLayout(controller.get());
        refreshView = new PullToRefreshLinearRecycleView(controller.get());
        root.addView(refreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setup() has already resumed the activity, so the view is attached to a shown window
        // here.
        controller.get().setContentView(root);
    }

    /**
     * One gesture at x = 50: DOWN at fromY, ten MOVEs at even steps 10 ms apart, then UP 200 ms
     * after DOWN; drag(100, 800) moves through 170, 240, ... 800.
     */
    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** A pull down past the threshold refreshes; a pull up loads more; each completion ends its state. */
    @Test
    public void pullsReachTheListenerAndCompletionEndsThem() {
        refreshView.setPullLoadEnabled(true);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> view) {
                calls.add("refresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> view) {
                calls.add("more");
            }
        });

        // 30 pixels in 3-pixel steps is too short to start a refresh.
        drag(100, 130);
        assertTrue("a short pull starts nothing", calls.isEmpty());
        assertFalse(refreshView.isPullRefreshing());

        drag(100, 800);
        assertEquals("[refresh]", calls.toString());
        assertTrue(refreshView.isPullRefreshing());
        drag(100, 800);
        assertEquals("no second refresh while one runs", "[refresh]", calls.toString());
        refreshView.onRefreshComplete();
        assertFalse(refreshView.isPullRefreshing());

        // With pull-load enabled at the top of the test, a 700-pixel upward drag reaches
        // onPullUpToRefresh.
        drag(800, 100);
        assertEquals("[refresh, more]", calls.toString());
        assertTrue(refreshView.isPullLoading());
        refreshView.stopLoadMore();
        assertFalse(refreshView.isPullLoading());
    }

    /** onRefresh / onLoadMore listeners are reached too; no more data stops load-more until a refresh. */
    @Test
    public void otherListenerNamesAndNoMoreData() {
        refreshView.setScrollLoadEnabled(true);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBases<RecyclerView> view) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshBases<RecyclerView> view) {
                calls.add("more");
            }
        });
        // The 300 is milliseconds of delay: nothing runs until the main looper is idled that long.
        refreshView.autoRefresh(true, 300);
        assertTrue(calls.isEmpty());
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[refresh]", calls.toString());
        refreshView.finishRefresh();

        // Called directly, onRefreshStarted leads here to onLoadMore, and the footer shows
        // REFRESHING while that load runs.
        refreshView.onRefreshStarted();
        assertEquals("[refresh, more]", calls.toString());
        assertEquals(ILoadingLayout.State.REFRESHING, refreshView.getFooterLoadingLayout().getState());
        // Once no more data is set, onRefreshStarted no longer loads and the footer stays at
        // NO_MORE_DATA, until the pull refresh below.
        refreshView.onLoadComplete();
        refreshView.setHasMoreData(false);
        refreshView.onRefreshStarted();
        assertEquals("[refresh, more]", calls.toString());
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, refreshView.getFooterLoadingLayout().getState());

        // A pull refresh with no delay, run by idling the looper and then completed, resets
        // has-more-data, so the next onRefreshStarted loads again.
        refreshView.doPullRefreshing(true, 0);
        ShadowLooper.idleMainLooper();
        refreshView.onPullDownRefreshComplete();
        refreshView.onRefreshStarted();
        assertEquals("[refresh, more, refresh, more]", calls.toString());
        View footer = refreshView.getFooterLoadingLayout();
        // footer is held as a View, so reading its state needs the cast to LoadingLayout.
        assertEquals(ILoadingLayout.State.REFRESHING, ((LoadingLayout) footer).getState());
    }
}
