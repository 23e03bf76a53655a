/*
 * Runs one end-to-end scenario on the shopping cart screen against the local backend: load the
 * cart, raise a quantity, tick an item, check out, then switch to edit mode and delete it. The
 * helpers poll the main looper until a condition holds, force a layout so the list has child
 * views, and read a TextView inside a row. The steps must stay in this order, because each relies
 * on the server state and the adapter rows left by the step before.
 */
package com.garnora.merchant.casies.shoppingcart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.HomeActivityTest;
import com.garnora.merchant.casies.orderpage.activity.OrderActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart from the server: quantities, checking out the chosen items, removing them in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartListActivityTest {

    /**
     * Tries up to 200 rounds. Each round sleeps 25 ms so the server thread can answer, then runs
     * 25 ms of main-looper time so posted callbacks fire. That gives about 5 seconds before the
     * final assertion fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Robolectric does no layout pass on its own, so without this call getChildAt returns null. A
     * height of 2000 is enough to lay out all six rows at once.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    /**
     * row is an index among laid-out child views, not an adapter position, so it matches only
     * while every row fits inside the laid-out height.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void changesAQuantityChecksOutAndRemovesTheChosenItem() throws Exception {
        BackendServer.start();
        // reset restores the seeded cart, so the row count, quantities and total below start from
        // known values.
        BackendServer.reset();
        ShoppingCartListActivity activity = Robolectric.buildActivity(ShoppingCartListActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshLinearRecycleView) activity.findViewById(R.id.refreshView)).getRefreshableView();
        // two stores, three items, the footer
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        assertEquals("嘉诺汽车服务(演示店)", text(list, 0, R.id.tvTitle));

        // Child 1 is the first item under the first store header. Its plus button raises the
        // count, and the server's copy must read "3" afterwards.
        list.getChildAt(1).findViewById(R.id.tvPlus).performClick();
        waitFor(() -> JSON.parseArray(BackendServer.get("cart")).getJSONObject(0).getString("count").equals("3"));
        // The item is ticked only after the server has stored the new count, so the total checked
        // next is based on quantity 3.
        list.getChildAt(1).findViewById(R.id.cbChoose).performClick();
        // the new quantity reaches the row with the server's answer
        waitFor(() -> {
            // Layout is redone on every poll because the footer row is rebound when the total
            // changes.
            layout(list);
            return text(list, 5, R.id.tvTotal).equals("合计: ¥117.00");
        });

        // Child 5 is the footer, and its action button checks out whatever is ticked.
        list.getChildAt(5).findViewById(R.id.btnAction).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the chosen items through a serializable extra, and only the
        // ticked item CI1 is in it.
        List<ShoppingCartReseponse> chosen = ((ActivityTransferData) order.getSerializableExtra("open_activity_key")).mShoppingCartReseponsesList;
        assertEquals(1, chosen.size());
        assertEquals("CI1", chosen.get(0).details.get(0).id);

        // tap finds a view by its text. Tapping "编辑" turns on edit mode, which relabels it "完成"
        // and turns the footer button into "删除".
        HomeActivityTest.tap(activity.getWindow().getDecorView(), "编辑");
        ShadowLooper.idleMainLooper();
        assertNotNull(HomeActivityTest.byText(activity.getWindow().getDecorView(), "完成"));
        layout(list);
        View action = list.getChildAt(5).findViewById(R.id.btnAction);
        assertEquals("删除", ((TextView) action).getText().toString());
        action.performClick();
        // Deleting the ticked item removes exactly one adapter row, so the count goes from 6 to 5.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        JSONArray cart = JSON.parseArray(BackendServer.get("cart"));
        assertEquals(2, cart.size());
        // The server keeps two entries with CI2 first, which shows that CI1 was the one deleted.
        assertEquals("CI2", cart.getJSONObject(0).getString("id"));
    }
}
