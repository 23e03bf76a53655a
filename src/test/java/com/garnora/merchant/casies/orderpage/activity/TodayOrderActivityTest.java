/*
 * Drives TodayOrderActivity against the BackendServer and checks two things: the waiting tab lists
 * one order, and both tab titles carry a count from the server. The test stores an activity id in
 * shared preferences before it builds the activity. It then takes the list from the first fragment
 * and pumps the main looper until the list has rows and the counts have been added to the tab
 * titles.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.adapter.OrderListAdapter;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** Today's service orders, waiting and completed, with the counts the server computes. */
@RunWith(RobolectricTestRunner.class)
public class TodayOrderActivityTest {

    @Test
    public void showsTodaysServiceOrdersWithTheirCounts() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // Stored before the activity is built, so the value is already in place when the activity
        // starts its requests.
        SharedPreferenceUtil.Instance.put("actId", "2001");
        TodayOrderActivity activity = Robolectric.buildActivity(TodayOrderActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        Fragment waiting = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((PullToRefreshLinearRecycleView) waiting.getView().findViewById(R.id.refreshView)).getRefreshableView();
        // Polls at most 200 rounds of a 25 ms sleep plus 25 ms of looper time. It stops once the
        // list has rows and the second tab's title contains a parenthesis, which marks that its
        // count has been appended. If that never happens, the asserts below fail.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                || !tabs.getTabAt(1).getText().toString().contains("(")); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }

        assertEquals("待服务(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成(1)", tabs.getTabAt(1).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("B20001", ((OrderListAdapter) list.getAdapter()).getItem(0).billNumber);
    }
}
