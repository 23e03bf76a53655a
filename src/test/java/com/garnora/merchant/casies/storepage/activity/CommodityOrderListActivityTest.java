/*
 * Opens the commodity order screen for store 2001 and reads each status tab's page out of the
 * fragment manager. rows() waits for a page's list to fill and returns its size. The test checks
 * the tab label and the counts on the first two pages, and reads the unpaid order back through
 * OrderListAdapter.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.R;
import com.garnora.merchant.newmodel.OrderBean;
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

/** Commodity orders by status tabs, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommodityOrderListActivityTest {

    /**
     * Waits until the adapter is set and holds at least one row, for at most 200 passes of 25 ms,
     * then returns the count. A page that stays empty costs the full wait and returns 0.
     */
    private static int rows(Fragment fragment) throws InterruptedException {
        RecyclerView list = ((PullToRefreshLinearRecycleView) fragment.getView().findViewById(R.id.refreshView)).getRefreshableView();
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listsTheStoresCommodityOrdersByStatus() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // The orders are listed for the store whose actId is in the preferences, so the value must
        // be set before the activity is built.
        SharedPreferenceUtil.Instance.put("actId", "2001");
        CommodityOrderListActivity activity = Robolectric.buildActivity(CommodityOrderListActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals("待付款", tabs.getTabAt(1).getText().toString());

        java.util.List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The fragments are read in the order the manager holds them. The first page lists three
        // orders, and the second, unpaid page lists one.
        assertEquals(3, rows(pages.get(0)));
        assertEquals(1, rows(pages.get(1)));
        RecyclerView unpaid = ((PullToRefreshLinearRecycleView) pages.get(1).getView().findViewById(R.id.refreshView)).getRefreshableView();
        OrderBean order = ((OrderListAdapter) unpaid.getAdapter()).getItem(0);
        assertEquals("B20004", order.billNumber);
        assertEquals("待付款", order.statusName);
    }
}
