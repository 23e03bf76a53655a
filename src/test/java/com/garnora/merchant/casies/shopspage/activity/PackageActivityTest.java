/*
 * Checks the wallet screens against the local backend: the balance and points, the bill detail
 * screen with its two tabs, and the coupon screen's three filters. setUp resets the server, clears
 * shared preferences and stores only token and openId, so keys set by other test classes cannot
 * affect these screens. waitFor polls the main looper, and byText finds a view showing a given
 * text.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.activity.CouponActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.HomeActivityTest.byText;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet hub of the shop tab: balance, points, the bill details and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Clearing removes keys such as uuid or actId written by other classes, leaving only the
        // two put below.
        SharedPreferenceUtil.Instance.clear();
        SharedPreferenceUtil.Instance.put("token", "t");
        SharedPreferenceUtil.Instance.put("openId", "op5001");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceAndPointsAndTheBills() throws Exception {
        PackageActivity wallet = Robolectric.setupActivity(PackageActivity.class);
        View root = wallet.getWindow().getDecorView();
        // Both values are polled in one condition, so neither is asserted before the screen shows
        // it.
        waitFor(() -> "¥1280.50".equals(text(root, R.id.tv_balance)) && "320".equals(text(root, R.id.tv_integral)));

        wallet.findViewById(R.id.tv_bill_detail).performClick();
        // The intent the wallet started is replayed into a real BillDetailActivity, so the bill
        // screen gets the same extras.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        BillDetailActivity bills = Robolectric.buildActivity(BillDetailActivity.class, next).setup().get();
        View billRoot = bills.getWindow().getDecorView();
        waitFor(() -> byText(billRoot, "订单收入") != null && byText(billRoot, "提现") != null);
        // The first tab lists order income and withdrawals but not points awards, which appear
        // only after switching to tab 1.
        assertNull(byText(billRoot, "积分奖励"));
        ((FragmentTabHost) bills.findViewById(R.id.fragmentTabHost_bill)).setCurrentTab(1);
        waitFor(() -> byText(billRoot, "积分奖励") != null);
    }

    @Test
    public void couponsListUnusedUsedAndExpired() throws Exception {
        CouponActivity coupons = Robolectric.setupActivity(CouponActivity.class);
        View root = coupons.getWindow().getDecorView();
        // Each filter is recognised by a value that only its coupons show: 10 for unused, 40 for
        // used and 5 for expired.
        waitFor(() -> byText(root, "10") != null);
        coupons.findViewById(R.id.btnHaveUsed).performClick();
        waitFor(() -> byText(root, "40") != null);
        coupons.findViewById(R.id.btnInvalid).performClick();
        waitFor(() -> byText(root, "5") != null);
        // The filter radio group stays visible after switching between all three filters.
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.radioGroup).getVisibility());
    }
}
