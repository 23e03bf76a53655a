/*
 * Drives the offline-order and today's-order screens under Robolectric against data put into
 * BackendServer before each screen is built. Each test puts a JSON array of orders made by
 * order(), opens the activity, then polls with the shared waitFor until a list adapter reaches the
 * expected count. list() reads the rows inside the pull-to-refresh wrapper, and pullUp() triggers
 * loading the next page without a gesture. setUp runs first, so every test starts from reset
 * server data and an actId of 2001.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.activities.OrderDetailActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.TwoTextView;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.ServiceManageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Offline orders by range and today's orders, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrdersTest {

    @Before
    public void setUp() {
        // reset() follows start() so that orders put by an earlier test never show up in this one.
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("actId", "2001");
    }

    /**
     * Builds one order as JSON whose createTime is in epoch seconds, secondsAgo before now; for
     * example 60 falls within today, while 10 * 86400 = 864000 falls ten days back, and that
     * difference is what separates the range tabs.
     */
    private static String order(String id, String status, long secondsAgo) {
        return "{\"orderId\":\"" + id + "\",\"name\":\"标准洗车\",\"customer\":\"7001\",\"phone\":\"13700000001\","
                + "\"carNo\":\"沪A12345\",\"price\":\"30.00\",\"total\":\"1\",\"priceTotal\":\"30.00\",\"status\":\""
                + status + "\",\"createTime\":" + (System.currentTimeMillis() / 1000 - secondsAgo) + "}";
    }

    private static RecyclerView list(Fragment page, int refreshId) {
        // The id belongs to the pull-to-refresh wrapper; the rows live in the RecyclerView it
        // wraps, so both the cast and getRefreshableView are needed.
        return ((PullToRefreshBases<RecyclerView>) page.getView().findViewById(refreshId)).getRefreshableView();
    }

    private static void pullUp(Fragment page, int refreshId) throws Exception {
        PullToRefreshBases<?> view = (PullToRefreshBases<?>) page.getView().findViewById(refreshId);
        // Reads the private refreshListener by reflection and calls its pull-up callback directly,
        // which loads the next page without simulating a drag; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field listener = PullToRefreshBases.class.getDeclaredField("refreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBases.OnRefreshListener) listener.get(view)).onPullUpToRefresh(view);
    }

    @Test
    public void offlineOrdersAreListedByRange() throws Exception {
        // Only OF1, a minute old, should count as today; OF2, ten days back, appears only in the
        // widest range at pager index 3.
        BackendServer.put("offlineOrders", "[" + order("OF1", "13", 60) + "," + order("OF2", "13", 10 * 86400) + "]");
        OfflineOrderListAcitvity activity = Robolectric.buildActivity(OfflineOrderListAcitvity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Index 0 of the fragment manager is the first tab, which is the only one present right
        // after setup.
        Fragment today = activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> list(today, R.id.refreshView).getAdapter().getItemCount() == 1);

        pager.setCurrentItem(3);
        // instantiateItem returns the fragment that setCurrentItem already made for index 3, so
        // its view can be read.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        waitFor(() -> list(all, R.id.refreshView).getAdapter().getItemCount() == 2);
        // Drains pending main-thread posts, so a toast posted after the load would already exist
        // when the null check runs.
        ShadowLooper.idleMainLooper();
        assertNull("a load shows no empty toast", ShadowToast.getLatestToast());
    }

    @Test
    public void todaysOrdersPageOnAndOpenTheDetail() throws Exception {
        // SO9 is the one order with status 13; the loop adds twelve with status 1, created 60 to
        // 71 seconds ago.
        StringBuilder orders = new StringBuilder("[" + order("SO9", "13", 30));
        for (int i = 0; i < 12; i++) {
            orders.append(',').append(order("SO" + (100 + i), "1", 60 + i));
        }
        BackendServer.put("orders", orders.append(']').toString());
        TodayOrderListActivity activity = Robolectric.buildActivity(TodayOrderListActivity.class).setup().get();
        Fragment unfinished = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = list(unfinished, R.id.todayOrderRefreshView);
        // The first page stops at 10 of the 12 unfinished orders; the pull-up below fetches the
        // other 2, so the count reaches 12 only if paging appends to the list rather than
        // replacing it.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pullUp(unfinished, R.id.todayOrderRefreshView);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        // Nothing has given the list a size yet, so measure and layout make it bind rows; without
        // them getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TwoTextView money = (TwoTextView) screen.findViewById(R.id.twoview_money);
        // The detail screen loads its own data, so the test waits for the right-hand text to fill
        // before comparing it.
        waitFor(() -> money.getmTvRight().getText().length() > 0);
        assertEquals("¥30.00", money.getmTvRight().getText().toString());

        activity.findViewById(R.id.tv_done).performClick();
        // The done tab's fragment is added on the first click, so the manager holds two fragments,
        // and index 1 exists only after that.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment done = activity.getSupportFragmentManager().getFragments().get(1);
        // Only SO9 carries status 13, so the done list shows exactly one row.
        waitFor(() -> list(done, R.id.todayOrderRefreshView).getAdapter().getItemCount() == 1);
    }
}
