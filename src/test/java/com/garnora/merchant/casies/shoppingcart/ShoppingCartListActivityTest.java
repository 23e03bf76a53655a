package com.garnora.merchant.casies.shoppingcart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.R;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart from the server: quantities, and removing the chosen items in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartListActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void changesAQuantityAndRemovesTheChosenItem() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        ShoppingCartListActivity activity = Robolectric.buildActivity(ShoppingCartListActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshLinearRecycleView) activity.findViewById(R.id.refreshView)).getRefreshableView();
        // two stores, three items, the footer
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        assertEquals("嘉诺汽车服务(演示店)", text(list, 0, R.id.tvTitle));

        list.getChildAt(1).findViewById(R.id.tvPlus).performClick();
        waitFor(() -> JSON.parseArray(BackendServer.get("cart")).getJSONObject(0).getString("count").equals("3"));
        list.getChildAt(1).findViewById(R.id.cbChoose).performClick();
        layout(list);
        assertEquals("合计: ¥117.00", text(list, 5, R.id.tvTotal));

        RoboMenuItem edit = new RoboMenuItem(R.id.menuFirst);
        edit.setTitle("编辑");
        activity.onOptionsItemSelected(edit);
        assertEquals("完成", edit.getTitle().toString());
        layout(list);
        View action = list.getChildAt(5).findViewById(R.id.btnAction);
        assertEquals("删除", ((TextView) action).getText().toString());
        action.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        JSONArray cart = JSON.parseArray(BackendServer.get("cart"));
        assertEquals(2, cart.size());
        assertEquals("CI2", cart.getJSONObject(0).getString("id"));
    }
}
