/*
 * Walks the category browser: the left list holds the groups, and the right list holds the shelves
 * of the selected group, loaded from BackendServer. Tapping a shelf opens the shelf's grid screen,
 * which is built from the captured intent and waited on until its commodities load. waitFor and
 * layout are shared by every step.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-level category browser and a shelf's grid, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListHomeActivityTest {

    /**
     * Unlike a plain idle, each pass advances the looper clock by 25 ms, so delayed posts run as
     * well. That gives at most 200 passes, about 5 seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * The 1600 px height is enough to lay out every row, so the children that the test taps exist.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void browsesGroupsThenOpensAShelfsCommodities() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        CommodityListHomeActivity home = Robolectric.buildActivity(CommodityListHomeActivity.class).setup().get();
        RecyclerView left = (RecyclerView) home.findViewById(R.id.recyclerViewLeft);
        RecyclerView right = (RecyclerView) home.findViewById(R.id.recyclerViewRight);
        // The first group's six shelves appear on the right once loading finishes; only after that
        // is the left list's count of two checked.
        waitFor(() -> right.getAdapter().getItemCount() == 6);
        assertEquals(2, left.getAdapter().getItemCount());

        layout(left);
        left.getChildAt(1).performClick();
        // Selecting the second group reloads the right list, which then holds two shelves.
        waitFor(() -> right.getAdapter().getItemCount() == 2);
        layout(right);
        right.getChildAt(1).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommodityThridListActivity.class.getName(), opened.getComponent().getClassName());
        CommodityThridListActivity shelf = Robolectric.buildActivity(CommodityThridListActivity.class, opened).setup().get();
        RecyclerView grid = (RecyclerView) ((PullToRefreshGridRecycleView) shelf.findViewById(R.id.refreshView)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The grid's first item has view type 90.
        assertEquals(90, grid.getAdapter().getItemViewType(0));
    }
}
