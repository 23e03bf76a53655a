/*
 * Opens a shelf's commodity list with the shelf id and title passed in ActivityTransferData under
 * "open_activity_key", and checks the rows it loads from BackendServer. The first test checks the
 * banner row and the rows that follow it. The second grows the shelf to 12 commodities. It then
 * drives a pull-up by hand-made touch events and expects the second page to be appended without
 * repeats. waitForItems polls until the adapter reaches a count and then asserts that exact count.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A shelf's commodity list under its banner, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListPageActivityTest {

    @Test
    public void showsTheBannerOverTheShelfsCommodities() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        ActivityTransferData data = new ActivityTransferData();
        // The title passed here is what titleTv must show.
        data.activityTitile = "洗车用品";
        data.shelfId = "301";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityListPageActivity.class)
                .putExtra("open_activity_key", data);
        CommodityListPageActivity activity = Robolectric.buildActivity(CommodityListPageActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((PullToRefreshGridRecycleView) activity.findViewById(R.id.refreshView)).getRefreshableView();
        // Polls like waitForItems but does not fail on its own; the count assertion below reports
        // a timeout.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }

        // Three items are the banner at position 0 and the shelf's two commodities after it.
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 has view type 98 and position 2 has view type 99.
        assertEquals(98, list.getAdapter().getItemViewType(0));
        assertEquals(99, list.getAdapter().getItemViewType(2));
        assertEquals("洗车用品", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void pullingUpLoadsTheShelfsNextPage() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        JSONArray commodities = JSONArray.parseArray(BackendServer.get("commodities"));
        for (int i = 0; i < 10; i++) {
            // Each copy is cloned from the first commodity, so it stays on shelf 301, and it gets
            // an id of its own, P0 to P9.
            JSONObject c = (JSONObject) commodities.getJSONObject(0).clone();
            c.put("id", "P" + i);
            commodities.add(c);
        }
        BackendServer.put("commodities", commodities.toJSONString()); // 12 on shelf 301: pages of 10 and 2
        ActivityTransferData data = new ActivityTransferData();
        data.shelfId = "301";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityListPageActivity.class)
                .putExtra("open_activity_key", data);
        CommodityListPageActivity activity = Robolectric.buildActivity(CommodityListPageActivity.class, intent).setup().get();
        PullToRefreshGridRecycleView refreshView = (PullToRefreshGridRecycleView) activity.findViewById(R.id.refreshView);
        RecyclerView list = (RecyclerView) refreshView.getRefreshableView();
        // The first page brings 10 commodities, and with the banner that makes 11 items.
        waitForItems(list, 11);
        // Position 10 is the last of the 11 items, so the list is scrolled to its end.
        list.scrollToPosition(10);
        // at the end of the list, once the screen has ended the pull-down (after 500 ms)
        for (int i = 0; i < 100 && (refreshView.isPullRefreshing() || list.canScrollVertically(1)); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }

        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The drag runs from y 700 to 50, an upward move of 650 px at the end of the list, which
        // makes the view load the next page. The events are spaced 10 ms apart from a common down
        // time.
        float[] ys = {700, 650, 50, 50};
        for (int i = 0; i < actions.length; i++) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        waitForItems(list, 13); // the banner and the 12, none repeated
    }

    private static void waitForItems(RecyclerView list, int count) throws InterruptedException {
        // Up to 200 passes of 25 ms, each advancing the looper clock. The count is then asserted
        // as an exact value, so duplicated rows would also fail.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
