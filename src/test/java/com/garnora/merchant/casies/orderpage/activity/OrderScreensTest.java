package com.garnora.merchant.casies.orderpage.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.R;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.utils.ActivityNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order screens of orderpage against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.call());
    }

    static <A extends Activity> A open(Class<A> screen, ActivityTransferData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(ActivityNavigator.KEY_DATA, data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ActivityTransferData order(String orderId) {
        ActivityTransferData data = new ActivityTransferData();
        data.orderId = orderId;
        return data;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static JSONObject mallOrder(String id) {
        for (Object o : JSON.parseArray(BackendServer.get("mallOrders"))) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void offlineOrderIsConfirmedPaidAtTheCounter() throws Exception {
        final OfflineOrderDetailActivity activity = open(OfflineOrderDetailActivity.class, order("MO3"));
        waitFor(() -> text(activity, R.id.tv_order_status).equals("待付款"));
        assertEquals("车牌号码:沪A12345", text(activity, R.id.tv_license));

        activity.findViewById(R.id.tv_offline_pay).performClick();
        confirmDialog();
        waitFor(() -> text(activity, R.id.tv_order_status).equals("已完成"));
        assertEquals("3", mallOrder("MO3").getString("status"));
    }
}
