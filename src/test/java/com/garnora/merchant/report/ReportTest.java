/*
 * Seeds three consumptions for store 2001 and walks the report screens. It checks today's list,
 * then a staff filter chosen in a popup, then the per-staff statistics screen opened from the
 * menu's popup. Popup contents are searched by text with find, and lists are waited on until their
 * adapters reach the expected size.
 */
package com.garnora.merchant.report;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.threemodel.ReportBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The operating report of a day range, filtered by staff, and its sums by staff. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Create times are in seconds. Two records are from now and one is five days back, so only
        // two fall in today's range.
        long now = System.currentTimeMillis() / 1000;
        // Today's amounts are 30.00 by staff 5002 and 299.00 by staff 5001; the five-day-old one
        // is 120.00 by staff 5002.
        BackendServer.put("consumptions", "["
                + "{'storeId':'2001','serviceId':'301','staffId':'5002','money':'30.00','createTime':" + now + "},"
                + "{'storeId':'2001','serviceId':'304','staffId':'5001','money':'299.00','createTime':" + now + "},"
                + "{'storeId':'2001','serviceId':'303','staffId':'5002','money':'120.00','createTime':" + (now - 5 * 86400) + "}]");
        SharedPreferenceUtil.Instance.put("store_id", "2001");
    }

    private static RecyclerView rows(View screen) {
        return ((PullToRefreshLinearRecycleView) screen.findViewById(R.id.refreshView)).getRefreshableView();
    }

    /** The view under root (a popup's) that shows text. */
    private static View find(View root, String text) {
        // Searches depth-first for an exact match on the whole text. The first match in child
        // order wins, and null means no match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The content of the popup the application showed most recently.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void reportOfTodayFilteredByStaffThenSumsByStaff() throws Exception {
        ReportHomeActivity report = Robolectric.setupActivity(ReportHomeActivity.class);
        View root = report.getWindow().getDecorView();
        // Two rows are today's 30.00 and 299.00; the five-day-old 120.00 is outside the range.
        waitFor(() -> rows(root).getAdapter().getItemCount() == 2);

        report.findViewById(R.id.tvShaiXuan).performClick();
        waitFor(() -> find(popup(), "李技师") != null);
        ((CheckBox) find(popup(), "李技师")).setChecked(true);
        find(popup(), report.getString(R.string.widgets_filter_confirm)).performClick();
        waitFor(() -> rows(root).getAdapter().getItemCount() == 1);
        assertEquals("30.00", ((ReportBean) ((ReportRecyclerAdapter) rows(root).getAdapter()).getItem(0)).money);

        // The save menu item opens a popup with the statistics choices.
        shadowOf(report).clickMenuItem(R.id.menu_save);
        find(popup(), "员工统计").performClick();
        StatisticsActivity staff = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        View screen = staff.getWindow().getDecorView();
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 2);
        // The statistics cover both of today's records, not just the filtered one: 30.00 + 299.00
        // = 329.00, with 2 in the count.
        assertEquals("¥329.00", ((TextView) staff.findViewById(R.id.tvTotal)).getText().toString());
        assertEquals("2", ((TextView) staff.findViewById(R.id.tvCount)).getText().toString());
    }
}
