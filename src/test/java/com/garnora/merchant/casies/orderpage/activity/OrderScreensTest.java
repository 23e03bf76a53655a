/*
 * Drives the order screens under Robolectric against the in-process BackendServer, and checks both
 * what each screen shows and what the server stored afterwards. Each test opens a screen through
 * open, which hands it an ActivityTransferData, then waits with waitFor because screen loads and
 * submits finish asynchronously. Tests that span several screens take the intent the previous
 * activity started and build the next activity from it. This gives a chain such as detail,
 * scanner, confirmation and result. setUp resets the server before every test, and row lays a list
 * out so its rows exist to be clicked.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.insurance.activity.PaymentActivity;
import com.garnora.merchant.casies.shopspage.activity.BillDetailActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.newmodel.CouponBean;
import com.garnora.merchant.newmodel.InOrderBean;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.HomeActivityTest.byText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screens of orderpage against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Resetting after starting gives every test the server's initial data, so a status written by
     * one test (MO3 becoming "3") is not seen by the next.
     */
    @Before
    public void setUp() throws InterruptedException {
        BackendServer.start();
        BackendServer.reset();
        // DoubleClickUtil's one-second window is shared by every screen: a tap of the test before
        // would make this test's first tap a repeat
        Thread.sleep(1000);
    }

    /**
     * Polls up to 200 times, each pass sleeping 25 ms and then idling the main looper by 25 ms, so
     * a test gets about 5 seconds of wall time. The condition is evaluated once more at the end,
     * so a late success still passes and a miss fails with "timed out". The condition may have
     * side effects: the verification test clicks inside it.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // The sleep lets background request threads progress; idling the main looper then runs
            // the callbacks they posted, which is where views are updated.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Screens read their input from ActivityNavigator.KEY_DATA; setup() drives create, start and
     * resume, so the returned activity has already issued its first load.
     */
    static <A extends Activity> A open(Class<A> screen, ActivityTransferData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(ActivityNavigator.KEY_DATA, data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only orderId is set; every other field keeps its default.
     */
    static ActivityTransferData order(String orderId) {
        ActivityTransferData data = new ActivityTransferData();
        data.orderId = orderId;
        return data;
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView; CheckBox ids such as
     * tvIntegralDeduction still work because CheckBox extends TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Re-parses the server's "mallOrders" array on each call, so it reflects writes made by the
     * screens since the test began. It returns null when no id matches, and a chained getString
     * would then throw.
     */
    static JSONObject mallOrder(String id) {
        for (Object o : JSON.parseArray(BackendServer.get("mallOrders"))) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Assumes the newest dialog is a support AlertDialog with a positive button; any other dialog
     * type fails the cast.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void offlineOrderIsConfirmedPaidAtTheCounter() throws Exception {
        // MO3 opens as awaiting payment; confirming the offline-pay dialog must update the label
        // and store status "3".
        final OfflineOrderDetailActivity activity = open(OfflineOrderDetailActivity.class, order("MO3"));
        waitFor(() -> text(activity, R.id.tv_order_status).equals("待付款"));
        assertEquals("车牌号码:沪A12345", text(activity, R.id.tv_license));

        activity.findViewById(R.id.tv_offline_pay).performClick();
        confirmDialog();
        waitFor(() -> text(activity, R.id.tv_order_status).equals("已完成"));
        assertEquals("3", mallOrder("MO3").getString("status"));
    }

    @Test
    public void serviceOrderIsVerifiedByItsQrCodeWithTheServingEmployee() throws Exception {
        final ServiceOrderDetailActivity detail = open(ServiceOrderDetailActivity.class, order("MO1"));
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("待服务"));
        // For an order awaiting service, tvPayOrder starts the QR scanner instead of a payment
        // screen.
        detail.findViewById(R.id.tvPayOrder).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppScanActivity.class.getName(), next.getComponent().getClassName());

        // The camera permission is granted before the scanner is built, since it is created with
        // setup() right after.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppScanActivity scan = Robolectric.buildActivity(AppScanActivity.class, next).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxingview)).scanText("B20001");
        // The scanned code is looked up asynchronously, so the test waits until the scanner has
        // started its next screen.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);

        final AppScanResultActivity confirm = Robolectric.buildActivity(AppScanResultActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("车主姓名:张三", text(confirm, R.id.tvMasterName));
        // The click is repeated on each poll because the employee list arrives asynchronously.
        // Polling stops once a showing AlertDialog, the picker, is the latest dialog.
        waitFor(() -> {
            confirm.findViewById(R.id.tvEmployer).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second employee in the list, whose name must then appear on
        // tvEmployer.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("李技师", text(confirm, R.id.tvEmployer));
        confirm.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        ComoResultActivity result = Robolectric.buildActivity(ComoResultActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals("核销成功", text(result, R.id.tvStatus));
        // Success is checked on both sides: MO1 is stored as "3" and the chosen employee appears
        // in the server's verifications.
        assertEquals("3", mallOrder("MO1").getString("status"));
        assertTrue(BackendServer.get("verifications").contains("李技师"));
    }

    @Test
    public void agentOrderIsConfirmedPaidFromItsDetail() throws Exception {
        // The same detail screen labels tvPayOrder as offline payment for MO3, so the button's
        // action depends on the loaded order.
        final ServiceOrderDetailActivity detail = open(ServiceOrderDetailActivity.class, order("MO3"));
        waitFor(() -> text(detail, R.id.tvPayOrder).equals("线下支付"));
        detail.findViewById(R.id.tvPayOrder).performClick();
        confirmDialog();
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("已完成"));
        // Once the order is completed the whole bottom bar is hidden, not only the button.
        assertEquals(View.GONE, detail.findViewById(R.id.rlBottom).getVisibility());
    }

    @Test
    public void anotherStoresCodeIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanner is built without an intent; a code that belongs to no order of this store
        // makes it show a toast and finish.
        AppScanActivity scan = Robolectric.buildActivity(AppScanActivity.class).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxingview)).scanText("X999");
        waitFor(scan::isFinishing);
        assertEquals("对不起，非本门店订单无法核销", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unwraps the pull-to-refresh widget to reach the RecyclerView that actually holds the rows.
     */
    static RecyclerView list(Activity activity) {
        return ((PullToRefreshLinearRecycleView) activity.findViewById(R.id.refreshView)).getRefreshableView();
    }

    /**
     * Waits until the adapter holds more than position items. Robolectric does not lay views out
     * by itself, so without measure and layout findViewHolderForAdapterPosition returns null.
     * measure(0, 0) passes UNSPECIFIED specs. Rows outside the 1000 by 4000 area may still have no
     * view holder.
     */
    static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void verificationRecordsOpenAPackageRecordsDetail() throws Exception {
        ComoboRecordActivity records = Robolectric.buildActivity(ComoboRecordActivity.class).setup().get();
        // Row 0 is the newest of the two records; clicking it starts the package record's detail
        // screen.
        View newest = row(list(records), 0);
        assertEquals("机油更换", ((TextView) newest.findViewById(R.id.tvServiceName)).getText().toString());
        assertEquals(2, list(records).getAdapter().getItemCount());
        newest.performClick();

        Intent next = shadowOf(records).getNextStartedActivity();
        ComoboDetailActivity detail = Robolectric.buildActivity(ComoboDetailActivity.class, next).setup().get();
        assertEquals("所属套餐:保养套餐", text(detail, R.id.tvBelongTo));
        assertEquals("服务人员:王店长", text(detail, R.id.tvCustomPerson));
    }

    @Test
    public void todaysTurnoverListsTodaysServiceOrders() throws Exception {
        // The actId preference is set before the screen opens so it is in place for the screen's
        // first load.
        SharedPreferenceUtil.Instance.put("actId", "2001");
        ActivityTransferData data = new ActivityTransferData();
        // The turnover figure is passed in rather than fetched, and the screen must show it
        // unchanged as "387.00".
        data.todayTurnover = "387.00";
        TodayTurnoverActivity turnover = open(TodayTurnoverActivity.class, data);
        assertEquals("387.00", text(turnover, R.id.tvIncome));
        View first = row(list(turnover), 0);
        assertEquals(2, list(turnover).getAdapter().getItemCount());
        assertEquals("标准洗车", ((TextView) first.findViewById(R.id.tvServiceName)).getText().toString());
        first.performClick();
        assertEquals(ServiceOrderDetailActivity.class.getName(),
                shadowOf(turnover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCompletedOrdersCommodityIsReviewedOnce() throws Exception {
        // MO6 is a completed order; row 0's review button starts the review form for that
        // commodity.
        OrderItemActivity items = open(OrderItemActivity.class, order("MO6"));
        row(list(items), 0).findViewById(R.id.tvToEvluate).performClick();
        Intent next = shadowOf(items).getNextStartedActivity();

        final EvaluateOrderActivity evaluate = Robolectric.buildActivity(EvaluateOrderActivity.class, next).setup().get();
        ((EditText) evaluate.findViewById(R.id.etEvaluateContent)).setText("很好用");
        ((CheckBox) evaluate.findViewById(R.id.cbNoName)).setChecked(true);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        // The photo is added straight to the uploader's path and Uri lists, skipping the picker;
        // one entry in each list yields one uploaded picture URL.
        File photo = File.createTempFile("photo", ".png");
        evaluate.pictureUploader.picturePaths.add(photo.getPath());
        evaluate.pictureUploader.pictureEntries.add(Uri.fromFile(photo));
        // Saving goes through the options menu; a successful submit finishes the form.
        shadowOf(evaluate).clickMenuItem(R.id.menu_save);
        waitFor(evaluate::isFinishing);
        JSONObject comment = JSON.parseArray(BackendServer.get("comments")).getJSONObject(0);
        // The stored review ties to commodity detail "MO6_0". The rating 4 is stored as "4.0", and
        // the checked anonymous box as "1".
        assertEquals("MO6_0", comment.getString("commodityDetailId"));
        assertEquals("4.0", comment.getString("score"));
        assertEquals("1", comment.getString("anonymous"));
        assertEquals("很好用", comment.getString("comment"));
        assertEquals(1, comment.getJSONArray("pictureUrls").size());
    }

    @Test
    public void aReviewRefusedForWantOfAScoreShowsTheFormAgain() throws Exception {
        OrderItemActivity items = open(OrderItemActivity.class, order("MO6"));
        row(list(items), 0).findViewById(R.id.tvToEvluate).performClick();
        final EvaluateOrderActivity evaluate = Robolectric.buildActivity(EvaluateOrderActivity.class,
                shadowOf(items).getNextStartedActivity()).setup().get();
        ((EditText) evaluate.findViewById(R.id.etEvaluateContent)).setText("很好用");
        // With no rating, saving shows a toast, leaves the rating bar visible and keeps the form
        // open.
        shadowOf(evaluate).clickMenuItem(R.id.menu_save);
        waitFor(() -> "请评分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(evaluate.findViewById(R.id.ratingBar).isShown());
        assertFalse(evaluate.isFinishing());
    }

    @Test
    public void unpaidCommodityOrderGoesToPaymentOrIsCancelled() throws Exception {
        final CommodityOrderDetailActivity detail = open(CommodityOrderDetailActivity.class, order("MO4"));
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("待付款"));
        // Pay starts PaymentActivity with the order's price "78.00"; cancelling afterwards on the
        // same screen must store status "4" and hide the pay button.
        detail.findViewById(R.id.tvPayOrder).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("78.00", ((ActivityTransferData) pay.getSerializableExtra(ActivityNavigator.KEY_DATA)).orderPrice);

        detail.findViewById(R.id.tvCancleOrder).performClick();
        confirmDialog();
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("已取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.tvPayOrder).getVisibility());
        assertEquals("4", mallOrder("MO4").getString("status"));
    }

    @Test
    public void aCommodityOrderPaidFromTheBalanceIsABillOfTheWallet() throws Exception {
        // Copies the second staff entry's pay password onto the first. The edited array is written
        // back with put so the payment request sees it.
        JSONArray staff = JSON.parseArray(BackendServer.get("staff"));
        staff.getJSONObject(0).put("payPassword", staff.getJSONObject(1).getString("payPassword"));
        BackendServer.put("staff", staff.toJSONString());
        // Both preferences are set before any screen opens, so the detail and payment screens read
        // them when created.
        SharedPreferenceUtil.Instance.put("masterFlag", 1);
        SharedPreferenceUtil.Instance.put("isSetPayPassword", true);
        final CommodityOrderDetailActivity detail = open(CommodityOrderDetailActivity.class, order("MO4"));
        waitFor(() -> text(detail, R.id.tvOrderStatus).equals("待付款"));
        detail.findViewById(R.id.tvPayOrder).performClick();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        payment.findViewById(R.id.btnPayNow).performClick();
        // The password keypad is a popup window, so its keys are found in the latest popup's
        // content view.
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Since Java 8, split("") yields the six single digits with no leading empty string.
        for (String digit : "112233".split("")) {
            byText(keys, digit).performClick();
        }
        // After paying, the payment screen returns to the commodity order detail, and MO4 is
        // stored as "1".
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(CommodityOrderDetailActivity.class.getName(),
                shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", mallOrder("MO4").getString("status"));

        // visible() attaches the bill screen's window, so the decor view can be searched for the
        // shopping entry and its "-78.00" amount once the list loads.
        View bills = Robolectric.buildActivity(BillDetailActivity.class).setup().visible().get().getWindow().getDecorView();
        waitFor(() -> byText(bills, "商城购物") != null && byText(bills, "-78.00") != null);
    }

    @Test
    public void orderIsQuotedWithCouponAndPointsThenSubmittedForPayment() throws Exception {
        // Builds the order request the cart would send: G1 with count 2 and G2 with count 1.
        InOrderBean items = new InOrderBean();
        items.details = new ArrayList<>();
        for (String[] want : new String[][]{{"G1", "2"}, {"G2", "1"}}) {
            // Details is an inner class, so each entry is created through the InOrderBean
            // instance.
            InOrderBean.Details detail = items.new Details();
            detail.commodityDetailId = want[0];
            detail.count = want[1];
            items.details.add(detail);
        }
        ActivityTransferData data = new ActivityTransferData();
        data.mInOrderBean = items;
        final OrderActivity order = open(OrderActivity.class, data);
        // The quote arrives asynchronously; at 117.00 it already includes the -10.00 coupon, and
        // one coupon is usable.
        waitFor(() -> text(order, R.id.tvRealMoney).equals("117.00"));
        assertEquals("-10.00", text(order, R.id.tvCouponPrice));
        assertEquals("1张可用", text(order, R.id.tvTagCouponCount));

        ((CheckBox) order.findViewById(R.id.tvIntegralDeduction)).setChecked(true);
        // Checking points deduction is applied at once without a request: 117.00 becomes ¥113.80,
        // a deduction of 3.20.
        assertEquals("¥113.80", text(order, R.id.tvRealMoney));
        // Waits out the one-second repeat window described in setUp, so the submit tap is not
        // ignored as a repeat.
        Thread.sleep(1000);
        order.findViewById(R.id.btnEnsure).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The created order's id is read from the payment intent; the server must hold it unpaid
        // ("0") at the point-deducted total.
        String orderId = ((ActivityTransferData) pay.getSerializableExtra(ActivityNavigator.KEY_DATA)).orderId;
        assertEquals("113.80", mallOrder(orderId).getString("total"));
        assertEquals("0", mallOrder(orderId).getString("status"));
    }

    @Test
    public void verifyingWithoutAnEmployeeShowsFailure() throws Exception {
        // Opens the confirmation screen directly with a package detail for code B20001, so no
        // employee is ever picked.
        ActivityTransferData data = new ActivityTransferData();
        data.mComoDetail = new ComoDetail();
        data.mComoDetail.typeCode = "0";
        data.mComoDetail.qrCode = "B20001";
        data.mComoDetail.pay = "30.00";
        final AppScanResultActivity confirm = open(AppScanResultActivity.class, data);
        // Same one-second wait as above before the commit tap.
        Thread.sleep(1000);
        confirm.findViewById(R.id.tvCommit).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        ComoResultActivity result = Robolectric.buildActivity(ComoResultActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals("核销失败", text(result, R.id.tvStatus));
        // Failure leaves MO1 stored as "2", not the "3" a successful verification writes.
        assertEquals("2", mallOrder("MO1").getString("status"));
    }

    @Test
    public void pickedAddressAndRateCouponAdjustTheOrder() throws Exception {
        InOrderBean items = new InOrderBean();
        items.details = new ArrayList<>();
        InOrderBean.Details detail = items.new Details();
        detail.commodityDetailId = "G4";
        detail.count = "1";
        items.details.add(detail);
        ActivityTransferData data = new ActivityTransferData();
        data.mInOrderBean = items;
        final OrderActivity order = open(OrderActivity.class, data);
        // One unit of G4 quotes 268.00 before any coupon.
        waitFor(() -> text(order, R.id.tvCommodityMoney).equals("268.00"));

        CouponBean coupon = new CouponBean();
        coupon.discountType = "1";
        coupon.discount = "0.8";
        // Request code 1026 delivers the picked coupon. discountType "1" makes discount a rate:
        // 268.00 × 0.8 = 214.40, shown as "8.0折".
        order.onActivityResult(1026, Activity.RESULT_OK, new Intent().putExtra(ActivityNavigator.KEY_DATA, coupon));
        assertEquals("8.0折", text(order, R.id.tvCouponPrice));
        assertEquals("¥214.40", text(order, R.id.tvRealMoney));

        com.garnora.merchant.model.AddressBean picked = new com.garnora.merchant.model.AddressBean();
        picked.setId(7);
        picked.setUserName("李四");
        // Request code 512 delivers the picked address under "shop_address"; only its id and user
        // name are set, and the name must show on the order.
        order.onActivityResult(512, Activity.RESULT_OK, new Intent().putExtra("shop_address", picked));
        assertEquals("李四", text(order, R.id.tvUserName));
    }
}
