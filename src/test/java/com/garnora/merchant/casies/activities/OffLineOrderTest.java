/*
 * Drives walk-in order entry against BackendServer: typing a plate looks up a member, a service is
 * picked on the real picker screen, and confirming in a dialog sends the order. A member order, a
 * non-member order, the newer OfflineActivity screen and a rejected entry each end with a check on
 * what the backend stored or on what was never shown. waitFor is shared with other test classes as
 * the one way to let background requests finish and their main-thread callbacks run.
 */
package com.garnora.merchant.casies.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.OfflineActivity;
import com.garnora.merchant.casies.homepage.activity.OfflineOrderListAcitvity;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.TextAndEdit;
import com.garnora.merchant.widget.TwoTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Walk-in (offline) orders, live version, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffLineOrderTest {
    /**
     * Rebuilt in setUp for each test, after the backend is reset and actId is stored, so every
     * test starts from an empty form.
     */
    private OffLineOrderActivity activity;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("actId", "2001");
        activity = Robolectric.buildActivity(OffLineOrderActivity.class).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds; each round sleeps so request threads can
        // answer, then runs main-looper tasks due in that window.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Checked once more after the loop so a timeout fails the test instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    private String field(int id) {
        // Reads the editable right-hand part of a TextAndEdit row.
        return ((TextAndEdit) activity.findViewById(id)).getmEvRight().getText().toString();
    }

    /** Picks the first service of the maintenance tab on the real picker screen. */
    private void chooseService() throws Exception {
        activity.findViewById(R.id.re_select).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the intent the order screen tried to start, as Android would do
        // for a real tap.
        OfflineServiceActivity picker = Robolectric.buildActivity(OfflineServiceActivity.class, request.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Switching to the maintenance tab narrows the list from two services to one.
        picker.findViewById(R.id.tv_2).performClick();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        picker.findViewById(R.id.tv_ensure).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back by itself, so the picker's
        // code and intent are handed over here.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The order price shows the picked service, so a wrong result reaching the order screen
        // fails here.
        assertEquals("¥299.0", ((TwoTextView) activity.findViewById(R.id.offline_price)).getmTvRight().getText().toString());
    }

    private void confirm() {
        activity.findViewById(R.id.tv_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void memberOrderSendsTheRealPhoneNotTheMaskedOne() throws Exception {
        ((TextAndEdit) activity.findViewById(R.id.offline_car_number)).getmEvRight().setText("沪B67890");
        // A known plate fills the member's name and a masked phone number without any further tap.
        waitFor(() -> field(R.id.offline_name).equals("赵敏"));
        assertEquals("137****0002", field(R.id.offline_phone));
        chooseService();
        confirm();

        waitFor(activity::isFinishing);
        String orders = BackendServer.get("orders");
        // Although the form shows the masked number, the sent order must carry the member's id and
        // the full number.
        assertTrue(orders, orders.contains("\"customer\":\"7002\"") && orders.contains("\"phone\":\"13700000002\""));
    }

    @Test
    public void nonMemberOrderGoesToTheAgentAndOpensTheOfflineList() throws Exception {
        ((TextAndEdit) activity.findViewById(R.id.offline_car_number)).getmEvRight().setText("沪C99999");
        // An unknown plate only shows a toast, so name and phone are typed by hand before picking
        // a service.
        waitFor(() -> "该车牌未绑定会员".equals(ShadowToast.getTextOfLatestToast()));
        ((TextAndEdit) activity.findViewById(R.id.offline_name)).getmEvRight().setText("钱七");
        ((TextAndEdit) activity.findViewById(R.id.offline_phone)).getmEvRight().setText("13655556666");
        chooseService();
        confirm();

        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A non-member order finishes this screen and opens the offline order list, and the record
        // lands in offlineOrders rather than orders.
        assertEquals(OfflineOrderListAcitvity.class.getName(), next.getComponent().getClassName());
        String orders = BackendServer.get("offlineOrders");
        assertTrue(orders, orders.contains("钱七") && orders.contains("沪C99999") && orders.contains("小保养"));
    }

    @Test
    public void newerVersionPlacesAnUnpaidAgentOrderForTheMember() throws Exception {
        OfflineActivity newer = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        ((EditText) newer.findViewById(R.id.etLicense)).setText("沪A12345");
        EditText mobile = (EditText) newer.findViewById(R.id.etMobile);
        // The newer screen fills the masked phone after the plate lookup; waiting for it ensures
        // the member is known before ordering.
        waitFor(() -> mobile.getText().toString().equals("137****0001"));
        ShopServiceListBean wash = new ShopServiceListBean();
        wash.id = "301";
        wash.specification = "标准洗车";
        wash.price = "30.00";
        HashMap<String, ShopServiceListBean> chosen = new HashMap<>();
        chosen.put(wash.id, wash);
        newer.findViewById(R.id.tv_choose).performClick();
        Intent choose = shadowOf(newer).getNextStartedActivityForResult().intent;
        // The chosen services travel as a map keyed by service id, sent back with RESULT_OK as if
        // the chooser had answered.
        shadowOf(newer).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("service", chosen));

        ShadowLooper.idleMainLooper();
        Thread.sleep(1000); // outside DoubleClickUtil's window, which a tap of an earlier test may hold
        newer.findViewById(R.id.tv_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(newer::isFinishing);
        String orders = BackendServer.get("mallOrders");
        // The stored mall order must be flagged as an agent order and carry the member's full
        // number.
        assertTrue(orders, orders.contains("\"agent\":\"1\"") && orders.contains("\"userMobile\":\"13700000001\""));
    }

    @Test
    public void anInvalidPlateOrNoServiceSendsNothing() {
        ((TextAndEdit) activity.findViewById(R.id.offline_car_number)).getmEvRight().setText("ABC");
        activity.findViewById(R.id.tv_add).performClick();
        // With a plate that fails validation and no service chosen, no confirmation dialog ever
        // appears, so nothing can be sent.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
