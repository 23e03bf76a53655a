/*
 * Drives the recharge screens under Robolectric against a local BackendServer that is started once
 * per class and reset before each test, with a logged-in user's uuid, openId and token stored in
 * SharedPreferenceUtil. Each test polls with BankCardTest.waitFor until an asynchronous load fills
 * a RecyclerView, then measures and lays out the list by hand so that getChildAt returns bound
 * rows. One test follows a charge from picking a type, through the order recorded on the server,
 * to the WeChat pay activity. The others check the record list, shown both in its activity and in
 * the fragment with displayStyle 1, and the failed-result screen.
 */
package com.garnora.merchant.casies.shopspage.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.shopspage.fragment.RechargeRecordFragment;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Recharging the wallet (charge types from the server, WeChat pay through its stand-in) and its records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for the whole class, and setUp only resets it, so every test
        // begins from the server's initial data.
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("uuid", "5001");
        SharedPreferenceUtil.Instance.put("openId", "op5001");
        SharedPreferenceUtil.Instance.put("token", "t");
    }

    @Test
    public void aChosenChargeTypeIsOrderedAndWeChatLeavesItUnpaidAndNoPaymentMethodIsRefused() throws Exception {
        RechargeActivity screen = Robolectric.setupActivity(RechargeActivity.class);
        RecyclerView types = screen.findViewById(R.id.recylerview);
        // The charge types arrive asynchronously, so the test waits for the adapter to exist and
        // to hold all three types.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no child views until it is measured and laid out: the width is
        // exactly 720, the height spec 0 is UNSPECIFIED, and the 600 px layout leaves room for the
        // rows that are read below.
        types.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        types.layout(0, 0, 720, 600);
        View second = types.getChildAt(1);
        assertEquals("送20元", ((TextView) second.findViewById(R.id.tvRemark)).getText().toString());

        // Picking the second type copies its amount, 300, into the amount field, and that amount
        // is what the order carries.
        second.performClick();
        assertEquals("300", ((EditText) screen.findViewById(R.id.etChargeMoney)).getText().toString());
        screen.findViewById(R.id.tvRecharge).performClick();
        // The order is placed asynchronously, and the pay activity is only started after the
        // server answers, so by then the order is in rechargeOrders.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        JSONObject order = JSON.parseArray(BackendServer.get("rechargeOrders")).getJSONObject(0);
        assertEquals("300", order.getString("money"));
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Running WXPayEntryActivity with the very intent the screen sent completes the pay step,
        // but the order's status stays "0", which means unpaid.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        assertEquals("0", JSON.parseArray(BackendServer.get("rechargeOrders")).getJSONObject(0).getString("status"));

        // A second click on the WeChat row leaves no payment method chosen, so the recharge click
        // that follows is answered with a toast rather than an order.
        screen.findViewById(R.id.rlWeChatPay).performClick();
        screen.findViewById(R.id.tvRecharge).performClick();
        // The toast is posted to the main looper, so the looper has to be idled before the toast
        // can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRecordsShowTheUsersRecharges() throws Exception {
        RechargeRecordActivity screen = Robolectric.setupActivity(RechargeRecordActivity.class);
        // The record screen's list is located by searching the decor view tree, since no view id
        // is used to find it.
        RecyclerView list = findRecycler(screen.getWindow().getDecorView());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1200);
        // The first two rows show the user's recharges in the server's order, formatted with a
        // plus sign and two decimals.
        assertEquals("+100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("+300.00", ((TextView) list.getChildAt(1).findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void theRecordsInTheOtherDisplayStyleShowTheUsersRechargesToo() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RechargeRecordFragment records = new RechargeRecordFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("displayStyle", 1);
        records.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView already returns its layout
        // when findRecycler runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        RecyclerView list = findRecycler(records.getView());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1200);
        assertEquals("+100.00", ((TextView) list.getChildAt(0).findViewById(R.id.tvMoney)).getText().toString());
        assertEquals("+300.00", ((TextView) list.getChildAt(1).findViewById(R.id.tvMoney)).getText().toString());
    }

    @Test
    public void anUnpaidChargeShowsAFailedResult() {
        // Clearing the shared payDetail makes the screen depend only on the -2 status extra.
        GenAndApplication.payDetail = null;
        Intent unpaid = new Intent().putExtra("type_chargeOrderStatus", -2);
        ChargeResultActivity screen = Robolectric.buildActivity(ChargeResultActivity.class, unpaid).setup().get();
        assertEquals("支付失败!", ((TextView) screen.findViewById(R.id.tvChargeResult)).getText().toString());
        // the newer screen's status view, in the same layout, says nothing here
        assertEquals("", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());
        // "Continue charging" leads back to RechargeActivity.
        screen.findViewById(R.id.tvContinueCharge).performClick();
        assertEquals(RechargeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView it meets, which may
     * be the view itself; for a null view or a tree without one it returns null.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
