/*
 * Runs HomeActivity and the screens it leads to under Robolectric against BackendServer. Each test
 * starts from reset server data and cleared preferences holding only a logged-in flag, a token and
 * an actId, with GenAndApplication.initialized set back to false. byText and tap find and press
 * views by their shown text, so several tests reach views without knowing their ids, and order
 * builds order JSON for the server. The tests cover tab switching and the double-back exit,
 * routing back to the mall tab, and today's figures with their refresh. They also cover the update
 * dialog, log out, goods orders paid through WeChat, and the verification records screen.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.storepage.activity.OrderStatusActivity;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;
import com.garnora.merchant.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen after login: its four tabs, today's figures, the version check and log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.clear();
        SharedPreferenceUtil.Instance.put("is_login", true);
        SharedPreferenceUtil.Instance.put("token", "t");
        SharedPreferenceUtil.Instance.put("actId", "2001");
        // Cleared so a value left by an earlier test does not carry over into this one.
        GenAndApplication.initialized = false;
    }

    /**
     * Searches depth first, the view itself before its children in order, and returns the first
     * TextView whose text equals the given string exactly, or null when none does.
     */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a shown text as a finger would: on the nearest view that takes clicks. */
    public static void tap(View root, String text) {
        View v = byText(root, text);
        // Climbing stops at the first ancestor with a click listener, or at the top of the
        // hierarchy, which is then clicked anyway; a text that is not shown makes byText return
        // null and the test fails here.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_home_root);
        // Tabs are clicked from last to first, so the pager is expected to move through indexes 3,
        // 2, 1 and 0 in turn.
        int[] tabs = {R.id.rdo_home, R.id.rdo_order, R.id.rdo_mall, R.id.rdo_shop};
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }

        // A full back press is a down event followed by an up event; the first press only warns.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets pending main-looper work run before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.toast_quit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second full press closes the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void continueShoppingLandsOnTheMallTabOfTheOneHomeScreen() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        GenAndApplication.payDetail = new ModelPayDetail();
        Intent paid = new Intent().putExtra("type_orderStatus", 0).putExtra("order_id", "GO2001");
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, paid).setup().get();
        tap(status.getWindow().getDecorView(), status.getString(R.string.tv_order_status_continue_shopping));
        // Robolectric only records the started intent; the test hands it to the home screens
        // itself.
        Intent route = shadowOf(status).getNextStartedActivity();

        // Android hands the route to the home screen that is there; one that the route makes lands alike.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                status.getPackageManager().getActivityInfo(route.getComponent(), 0).launchMode);
        // newIntent delivers the route to the existing instance, as singleTask launching does;
        // index 2 is the third tab, rdo_mall.
        home.newIntent(route);
        assertEquals(2, ((ViewPager) home.get().findViewById(R.id.vp_home_root)).getCurrentItem());
        // A home screen built from the route alone must reach the same tab, covering the case
        // where none is running.
        HomeActivity made = Robolectric.buildActivity(HomeActivity.class, route).setup().get();
        assertEquals(2, ((ViewPager) made.findViewById(R.id.vp_home_root)).getCurrentItem());
    }

    @Test
    public void homeTabShowsTodaysFiguresFromTheServer() throws Exception {
        // createTime is in seconds, so now is the millisecond clock divided by 1000, and
        // subtracting 3 * 86400 seconds puts A4 three days back.
        long now = System.currentTimeMillis() / 1000;
        // Expected figures: A1, A2 and A3 are today's, giving a total of 3; the two of today with
        // status 13 give done 2 and turnover 30.00 + 30.00 = ¥60.0; A4, three days old, counts in
        // none.
        BackendServer.put("orders", "["
                + order("A1", "标准洗车", "30.00", "13", now) + "," + order("A2", "标准洗车", "30.00", "13", now) + ","
                + order("A3", "小保养", "299.00", "1", now) + "," + order("A4", "小保养", "299.00", "13", now - 3 * 86400) + "]");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        waitFor(() -> "3".equals(text(home, R.id.tv_total)));
        assertEquals("2", text(home, R.id.tv_done));
        assertEquals("¥60.0", text(home, R.id.tv_turnover));
        // The shop name is waited for on its own, since it need not arrive together with the order
        // figures.
        waitFor(() -> "嘉诺汽车服务(演示店)".equals(text(home, R.id.tv_shop_name)));
        assertEquals("春节营业时间调整", text(home, R.id.tv_notice));

        // Pulling down asks the server again.
        BackendServer.put("orders", "[" + order("A5", "小保养", "299.00", "13", now) + "]");
        ((PullToRefreshBases<?>) home.findViewById(R.id.refreshView)).doPullRefreshing(true, 0);
        // With only A5 on the server, today's total drops to 1 and turnover becomes its ¥299.0.
        waitFor(() -> "1".equals(text(home, R.id.tv_total)));
        assertEquals("¥299.0", text(home, R.id.tv_turnover));
    }

    /**
     * Builds one order's JSON by joining strings with no escaping, so arguments must not hold
     * quotes or backslashes; createTime is written as a bare number and the rest as strings, with
     * total fixed at 1 and priceTotal equal to price.
     */
    private static String order(String id, String name, String price, String status, long time) {
        return "{\"orderId\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":\"" + price + "\",\"total\":\"1\","
                + "\"priceTotal\":\"" + price + "\",\"customer\":\"7001\",\"phone\":\"13700000001\","
                + "\"carNo\":\"沪A12345\",\"status\":\"" + status + "\",\"createTime\":" + time + "}";
    }

    @Test
    public void offersAnUpdateWhenTheServerHasANewerVersion() throws Exception {
        // The server reports 1.1 as latest and 1.0 as minimum; the test only checks that a dialog
        // carrying the update text appears.
        BackendServer.put("app", "{\"latestVersion\":\"1.1\",\"minVersion\":\"1.0\",\"url\":\"http://app.example/d\","
                + "\"updateContent\":\"新版本\"}");
        Robolectric.setupActivity(HomeActivity.class);
        // getLatestDialog can be null until the check answers, so it is tested before its window
        // is searched.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本") != null);
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.rdo_shop).performClick();
        home.findViewById(R.id.tv_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's confirm button is found by its text and pressed.
        byText(dialog.getWindow().getDecorView(), home.getString(R.string.dialog_confirm)).performClick();

        // The defaults passed to get are the opposites of the expected values, so these checks
        // pass only if logging out wrote false and an empty token rather than leaving the keys
        // unset.
        assertEquals(false, SharedPreferenceUtil.Instance.get("is_login", true));
        assertEquals("", SharedPreferenceUtil.Instance.get("token", "t"));
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ordersTabListsGoodsOrdersByStatusAndOneIsPaidByWeChatWhichLeavesItUnpaid() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.rdo_order).performClick();
        // A customer name in the first list marks the tab as loaded before the goods list is
        // chosen.
        waitFor(() -> byText(home.getWindow().getDecorView(), "张三") != null);
        home.findViewById(R.id.tv_goods_order).performClick();
        waitFor(() -> byText(home.getWindow().getDecorView(), "GO2001") != null);
        // GO2001 is in the shown goods list while GO2002 is not.
        assertEquals(null, byText(home.getWindow().getDecorView(), "GO2002"));

        // Taps the row holding the order number; the detail screen is then built from the recorded
        // intent, which carries order_id.
        tap(home.getWindow().getDecorView(), "GO2001");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("GO2001", next.getStringExtra("order_id"));
        Activity detail = Robolectric.buildActivity(
                com.garnora.merchant.casies.storepage.activity.OrderPageDetailActivity.class, next).setup().get();
        waitFor(() -> byText(detail.getWindow().getDecorView(), "订单编号：GO2001") != null);
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.tvOrderStatus)).getText().toString());

        tap(detail.getWindow().getDecorView(), "去支付");
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The WeChat result screen is run from the intent the detail page started, and the goods
        // order on the server must still have status 0 afterwards.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        assertEquals("0", JSON.parseArray(BackendServer.get("goodsOrders")).getJSONObject(0).getString("status"));
    }

    @Test
    public void verificationRecordsListTheUsedCombosOrShowEmpty() throws Exception {
        ComoboActivity records = Robolectric.setupActivity(ComoboActivity.class);
        // The first name must be shown while the second must not appear in the list.
        waitFor(() -> byText(records.getWindow().getDecorView(), "保养套餐") != null);
        assertEquals(null, byText(records.getWindow().getDecorView(), "洗车套餐(10次)"));

        // With an empty combos list, a fresh screen shows the empty-data tip instead.
        BackendServer.put("combos", "[]");
        ComoboActivity none = Robolectric.setupActivity(ComoboActivity.class);
        waitFor(() -> byText(none.getWindow().getDecorView(), none.getString(R.string.btn_data_empty_tip)) != null);
    }

    @Test
    public void verificationRecordsTabsSwitchBetweenTheUnaccountedAndAccountedLists() throws Exception {
        ComoboActivity records = Robolectric.setupActivity(ComoboActivity.class);
        View root = records.getWindow().getDecorView();
        waitFor(() -> byText(root, "保养套餐") != null);
        // The fragment shown first is kept so it can be compared after switching back.
        Fragment unaccounted = records.getSupportFragmentManager().findFragmentById(R.id.frameLayout);

        View accountedTab = byText(root, "已入账");
        assertNotNull("no 已入账 tab", accountedTab);
        accountedTab.performClick();
        // Tab clicks commit fragment transactions that run later; executing them now lets
        // findFragmentById see the new fragment.
        records.getSupportFragmentManager().executePendingTransactions();
        Fragment accounted = records.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The accounted list learns which list it is from its stata argument.
        assertEquals("accounted", accounted.getArguments().getString("stata"));
        waitFor(() -> byText(accounted.getView(), "保养套餐") != null);

        byText(root, "未入账").performClick();
        records.getSupportFragmentManager().executePendingTransactions();
        // Switching back shows the very same fragment instance, not a new one.
        assertSame(unaccounted, records.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
    }
}
