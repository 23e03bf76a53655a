/*
 * Covers the store tab end to end against BackendServer. Each test starts signed in through
 * LoginActivity with reset data. The tests cover buying commodity G1 and paying it from the
 * balance with a pay password typed on a popup keypad, rating a paid order, searching by title and
 * the search history. They also open an order from a payment result after the static payDetail is
 * cleared. popupText finds a view by its text inside the latest popup window that is showing, and
 * the tests use it for the buy popup and the keypad.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.DeleteEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.HomeActivityTest.byText;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store tab: search, buy a commodity and pay it from the balance with the pay password, rate it. */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTest {
    /**
     * Robolectric's application, used to build intents and to reach the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // The preferences are cleared so that the login below starts from nothing.
        SharedPreferenceUtil.Instance.clear();
        JSONArray staff = JSON.parseArray(BackendServer.get("staff"));
        // The first staff record takes the second record's pay password; the payment test types
        // 112233 on the keypad.
        staff.getJSONObject(0).put("payPassword", staff.getJSONObject(1).getString("payPassword"));
        BackendServer.put("staff", staff.toJSONString());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((DeleteEdittext) login.findViewById(R.id.username_ed)).getSearchEt().setText("13800000000");
        ((DeleteEdittext) login.findViewById(R.id.pwd_ed)).getSearchEt().setText("123456");
        login.findViewById(R.id.login).performClick();
        // The success toast shows that the login finished before any test starts.
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns null both when there is no popup and when the latest one is already dismissed, so
     * callers can poll it with waitFor.
     */
    private View popupText(String text) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : byText(popup.getContentView(), text);
    }

    @Test
    public void buysACommodityAndPaysFromTheBalance() throws Exception {
        Intent detail = new Intent(app, CommodityDetailsActivity.class)
                .putExtra("store_categoryId", "301").putExtra("store_commodityId", "G1");
        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class, detail).setup().get();
        waitFor(() -> byText(details.getWindow().getDecorView(), "洗车液 2L") != null);
        details.findViewById(R.id.btnBuyNow).performClick();
        popupText("立即购买").performClick();

        Intent next = shadowOf(details).getNextStartedActivity();
        // If the first started activity is a HomeActivity, the order page intent is the next one
        // started.
        next = next.getComponent().getClassName().endsWith("HomeActivity") ? shadowOf(details).getNextStartedActivity() : next;
        OrderPageActivity order = Robolectric.buildActivity(OrderPageActivity.class, next).setup().get();
        // The order page must show the address name and the balance of 1280.50 before the payment
        // choice is made.
        waitFor(() -> "王店长".equals(((TextView) order.findViewById(R.id.tvUserName)).getText().toString())
                && "¥1280.50".equals(((TextView) order.findViewById(R.id.tvBalance)).getText().toString()));
        order.findViewById(R.id.tvAllPaymentMethod).performClick();
        order.findViewById(R.id.tvPaymentRemaining).performClick();
        Thread.sleep(1000); // outside DoubleClickUtil's window, which a tap of an earlier test may hold
        order.findViewById(R.id.btnSubmitOrder).performClick();
        // split("") yields the six one-character digits. Each is awaited separately because the
        // keypad popup may not be showing yet.
        for (String digit : "112233".split("")) {
            waitFor(() -> popupText(digit) != null);
            popupText(digit).performClick();
        }

        Intent[] paid = {null};
        waitFor(() -> {
            // Drains every started intent and keeps the last one for OrderStatusActivity, since
            // other screens may be started before it.
            for (Intent started; (started = shadowOf(order).getNextStartedActivity()) != null; ) {
                paid[0] = OrderStatusActivity.class.getName().equals(started.getComponent().getClassName()) ? started : paid[0];
            }
            return paid[0] != null;
        });
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, paid[0]).setup().get();
        assertEquals(status.getString(R.string.tv_order_status_pay_succeed),
                ((TextView) status.findViewById(R.id.tvOrderStatus)).getText().toString());
        // The balance goes from 1280.50 to 1241.50, so 39.00 was paid.
        assertEquals("1241.50", JSON.parseObject(BackendServer.get("wallet")).getString("balance"));
        JSONArray orders = JSON.parseArray(BackendServer.get("goodsOrders"));
        JSONObject bought = orders.getJSONObject(orders.size() - 1);
        assertEquals("G1", bought.getString("actId"));
        // The newest order, at the end of the array, is for G1 and has status "1".
        assertEquals("1", bought.getString("status"));
    }

    @Test
    public void ratingAPaidOrderCompletesIt() throws Exception {
        Intent intent = new Intent(app, CommodityGradeActivity.class).putExtra("order_id", "GO2002");
        CommodityGradeActivity grade = Robolectric.buildActivity(CommodityGradeActivity.class, intent).setup().get();
        // Submitting with no rating set gives the toast asking for a score, and nothing is sent.
        grade.findViewById(R.id.btnScore).performClick();
        waitFor(() -> grade.getString(R.string.toast_send_commodity_lest_score).equals(ShadowToast.getTextOfLatestToast()));

        ((RatingBar) grade.findViewById(R.id.rbAll)).setRating(4);
        grade.findViewById(R.id.btnScore).performClick();
        waitFor(() -> grade.getString(R.string.toast_send_commodity_score).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject rated = JSON.parseArray(BackendServer.get("goodsOrders")).getJSONObject(1);
        // After a four-star rating the second order has status "13" and score 4.
        assertEquals("13", rated.getString("status"));
        assertEquals(4, rated.getIntValue("score"));
    }

    @Test
    public void searchFindsCommoditiesByTheirTitle() throws Exception {
        SearchCommodityActivity search = Robolectric.setupActivity(SearchCommodityActivity.class);
        GridView hot = (GridView) search.findViewById(R.id.gridHotSearch);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        waitFor(() -> byText(search.getWindow().getDecorView(), "全合成机油 4L") != null);
        // Only commodities whose title matches the hot term are listed, so 洗车液 2L is absent.
        assertEquals(null, byText(search.getWindow().getDecorView(), "洗车液 2L"));
    }

    @Test
    public void aPaymentResultOpensItsOrderAfterTheProcessRestarted() throws Exception {
        // Clearing the static payDetail leaves the status screen with only the intent extras, as
        // after the process restarts.
        GenAndApplication.payDetail = null;
        Intent result = new Intent(app, OrderStatusActivity.class)
                .putExtra("type_orderStatus", -2).putExtra("order_id", "GO2001");
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, result).setup().get();
        status.findViewById(R.id.btnOrderReview).performClick();
        Intent next = shadowOf(status).getNextStartedActivity();
        OrderPageDetailActivity detail = Robolectric.buildActivity(OrderPageDetailActivity.class, next).setup().get();
        // The review button opens the order detail, which loads GO2001 from the intent's order_id.
        waitFor(() -> byText(detail.getWindow().getDecorView(), "订单编号：GO2001") != null);
    }

    @Test
    public void searchHistoryOutlivesARecreatedScreen() throws Exception {
        ActivityController<SearchCommodityActivity> search = Robolectric.buildActivity(SearchCommodityActivity.class).setup();
        GridView hot = (GridView) search.get().findViewById(R.id.gridHotSearch);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        // Recreating rebuilds the screen, so the history read below comes from storage that
        // outlives the activity.
        search.recreate();
        ListView history = (ListView) search.get().findViewById(R.id.lvHistoricalRecord);
        // The hot term that was tapped, 机油, is the first history entry.
        assertEquals("机油", history.getAdapter().getItem(0));
    }
}
