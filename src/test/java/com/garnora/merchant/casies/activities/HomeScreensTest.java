/*
 * Covers the smaller home-tab screens one at a time: the notice list and its detail, combo QR
 * verification through the scanner and result screens, turnover statistics, the stock tabs, the
 * plate scanner, the store QR code, the insurance web page and the reviews screen. BackendServer
 * answers network calls, reset before each test with actId set, and waitFor polls the main looper
 * until asynchronous work lands. The scan helper chains the scanner into the result screen the
 * same way Android would, by building the next activity from the intent the scanner started.
 */
package com.garnora.merchant.casies.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.activity.AppScanActivity;
import com.garnora.merchant.casies.homepage.activity.AppScanResultActivity;
import com.garnora.merchant.casies.homepage.activity.EnsuranceActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import server.BackendServer;

import static com.garnora.merchant.casies.activities.OffLineOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, combo QR verification, statistics and the other home-tab screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Requests and records made by these screens carry this id; the combo check below expects
        // it in the stored record.
        SharedPreferenceUtil.Instance.put("actId", "2001");
    }

    @Test
    public void noticesListAndShowTheTappedDetail() throws Exception {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.ll_container);
        waitFor(() -> list.getChildCount() == 2);
        // Only the leading digits of the time are checked, so the assertion shows the field is
        // filled without tying it to one date format.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().startsWith("20"));
        list.getChildAt(1).performClick();
        TextView message = (TextView) activity.findViewById(R.id.tv_message);
        // Tapping a row loads its detail asynchronously, so the test waits for the message text
        // before checking that the message panel is visible.
        waitFor(() -> message.getText().toString().equals("商户端新增核销记录查询。"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_message_container).getVisibility());
    }

    private AppScanResultActivity scan(String code) throws Exception {
        // Toasts are reset so the latest toast can only come from this scan and not from an
        // earlier one.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppScanActivity scanner = Robolectric.buildActivity(AppScanActivity.class).setup().get();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).scanText(code);
        // Done when the scanner finishes on a valid code or shows an invalid-code or already-used
        // toast; String.valueOf turns a missing toast into "null", which matches neither pattern.
        waitFor(() -> scanner.isFinishing() || String.valueOf(ShadowToast.getTextOfLatestToast()).matches("无效.*|该套餐.*"));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // Returns null when the scan was rejected and nothing was started; otherwise it builds the
        // result screen from the started intent.
        return next == null ? null : Robolectric.buildActivity(AppScanResultActivity.class, next).setup().get();
    }

    @Test
    public void aScannedComboIsConfirmedOnceWithThePlate() throws Exception {
        AppScanResultActivity result = scan("PKG1001");
        assertEquals("洗车套餐(10次)", ((TextView) result.findViewById(R.id.serviceName)).getText().toString());
        ((EditText) result.findViewById(R.id.etCarInfo)).setText("沪A12345");
        result.findViewById(R.id.tvCommit).performClick();
        waitFor(result::isFinishing);
        String combos = BackendServer.get("combos");
        // The stored combo must now hold status 1, the actId from setUp and the typed plate, in
        // that order of keys.
        assertTrue(combos, combos.contains("\"status\":\"1\",\"actID\":\"2001\",\"consumeCar\":\"沪A12345\""));

        // Scanning the same code again is refused as already used, and an unknown code as invalid;
        // in both cases no result screen opens.
        assertEquals(null, scan("PKG1001"));
        assertEquals("该套餐已核销", ShadowToast.getTextOfLatestToast());
        assertEquals(null, scan("NOPE"));
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsSplitTodayWeekAndMonth() throws Exception {
        // Times are in seconds. Orders 10 s, 3 days and 20 days old give a month total of
        // 30+100+200=330, a week total of 30+100=130, and today 30 from one order.
        long now = System.currentTimeMillis() / 1000;
        BackendServer.put("orders", "[{\"orderId\":\"A\",\"priceTotal\":\"30\",\"createTime\":" + (now - 10)
                + "},{\"orderId\":\"B\",\"priceTotal\":\"100\",\"createTime\":" + (now - 3 * 86400)
                + "},{\"orderId\":\"C\",\"priceTotal\":\"200\",\"createTime\":" + (now - 20 * 86400) + "}]");
        DataStatisticAcitivty activity = Robolectric.buildActivity(DataStatisticAcitivty.class).setup().get();
        TextView month = (TextView) activity.findViewById(R.id.tv_last_month);
        waitFor(() -> month.getText().length() > 0);
        assertEquals("￥330.0", month.getText().toString());
        assertEquals("￥130.0", ((TextView) activity.findViewById(R.id.tv_last_week)).getText().toString());
        assertEquals("￥30.0", ((TextView) activity.findViewById(R.id.tv_today_turnover)).getText().toString());
        assertEquals("1单", ((TextView) activity.findViewById(R.id.tv_today_order)).getText().toString());
    }

    @Test
    public void stockTabsMoveTheLineAndOpenTheEditPopup() {
        StockAcitivity stock = Robolectric.buildActivity(StockAcitivity.class).setup().get();
        stock.findViewById(R.id.tv_third).performClick();
        // The tab tap moves the red line through a posted change, so the looper is idled before
        // its margin is read.
        ShadowLooper.idleMainLooper();
        // Each of the four tabs takes a quarter of the screen width; the third tab, index 2, puts
        // the line at 2×slot, so a 480 px screen gives 240.
        int slot = stock.getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(2 * slot, ((ViewGroup.MarginLayoutParams) stock.findViewById(R.id.tv_redline).getLayoutParams()).leftMargin);
        stock.findViewById(R.id.iv_stock_list).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void scannerReturnsThePlateOrNo() {
        ScanningActivity scanner = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).scanText(null);
        // A scan that yields no text returns "no" as the result extra instead of a plate.
        assertEquals("no", shadowOf(scanner).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void storeQrCodeInsurancePageAndReviewsShow() {
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // A drawable with a bitmap shows the store QR code was drawn during setup.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap());
        EnsuranceActivity insurance = Robolectric.buildActivity(EnsuranceActivity.class).setup().get();
        // Only the start of the loaded URL is checked, so query parameters added by the screen do
        // not break the test.
        assertTrue(shadowOf((WebView) insurance.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://m.ecpic.com.cn/"));
        CommentActivity reviews = Robolectric.buildActivity(CommentActivity.class).setup().get();
        assertEquals("用户评价", ((TextView) reviews.findViewById(R.id.titleTv)).getText().toString());
    }
}
