/*
 * Covers the promotion list, a promotion's detail screen with its share popup and QR code screen,
 * and the results screen's two tabs. The first test chains screens by passing the listed
 * PromotionBean, and then the intent the detail screen started, into the next activity. The second
 * test builds a PromotionDetailBean by hand, so the results screen does not depend on server data.
 * NATIVE graphics mode renders real bitmaps, so the QR image can be read back. firstPhone reads
 * the first row of whichever results fragment is visible.
 */
package com.garnora.merchant.casies.shopspage.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.shopspage.adapter.PromotionAdapter;
import com.garnora.merchant.model.shops.PromotionBean;
import com.garnora.merchant.model.shops.PromotionDetailBean;
import com.garnora.merchant.model.shops.PromotionResultBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.a;
import server.BackendServer;

/** Promotions: the list, a promotion's detail with share and QR code, and its results in two tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        // The expected QR content below carries 5001 in its invite code.
        SharedPreferenceUtil.Instance.put("uuid", "5001");
    }

    @Test
    public void aListedPromotionShowsItsFiguresSharesAndItsQrCode() throws Exception {
        PromotionActivity list = Robolectric.setupActivity(PromotionActivity.class);
        RecyclerView rows = ((PullToRefreshLinearRecycleView) list.findViewById(R.id.recyclerView)).getRefreshableView();
        // The seeded list has two promotions, and the first one is opened.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        PromotionBean promotion = ((PromotionAdapter) rows.getAdapter()).getItem(0);

        // The bean is handed over under "intent_first" directly, instead of clicking its row.
        Intent open = new Intent().putExtra("intent_first", promotion);
        PromotionDetailToolbarActivity detail = Robolectric.buildActivity(PromotionDetailToolbarActivity.class, open)
                .setup().get();
        TextView mine = detail.findViewById(R.id.tvHavePromotion);
        // The detail screen fills these figures after its own request, so the test waits for the
        // first one before asserting the rest.
        waitFor(() -> "我已推广:2".equals(mine.getText().toString()));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tvPromotionPeople)).getText().toString());
        assertEquals("40", ((TextView) detail.findViewById(R.id.tvPromotionGifts)).getText().toString());
        assertEquals("有效客户:1", ((TextView) detail.findViewById(R.id.tvHaveCustom)).getText().toString());

        detail.findViewById(R.id.tvShare).performClick();
        // The share popup is not part of the activity's view tree, so it is fetched through the
        // application's shadow.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.shareWechat).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing()); // WeChat took the share

        detail.findViewById(R.id.tvMyPromotionCode).performClick();
        // The QR screen is built from the intent the detail screen started, so it receives that
        // screen's extras.
        PromotionQrCodeActivity qr = Robolectric.buildActivity(PromotionQrCodeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ImageView code = qr.findViewById(R.id.ivPromotionCode);
        // The image is set only after the code has been generated, so the test waits for a
        // drawable before reading its bitmap.
        waitFor(() -> code.getDrawable() != null);
        assertEquals("http://app.example/H5/promotion/P1.html?inviteCode=G5001",
                a.a(((BitmapDrawable) code.getDrawable()).getBitmap()));
    }

    /**
     * Builds a result row holding only the phone and amount that the list shows.
     */
    private static PromotionResultBean result(String phone, String amount) {
        PromotionResultBean bean = new PromotionResultBean();
        bean.setPhone(phone);
        bean.setAmount(amount);
        return bean;
    }

    @Test
    public void theResultsShowBothCountsAndEachTabItsCustomers() throws Exception {
        PromotionDetailBean detail = new PromotionDetailBean();
        detail.setPromotionNumber("2");
        detail.setValidNumber("1");
        // One valid and one invalid customer, wrapped in ArrayList so the bean holds resizable
        // lists rather than the fixed-size view from Arrays.asList.
        detail.setValidDetail(new ArrayList<>(Arrays.asList(result("137****0001", "120.00"))));
        detail.setInvalidDetail(new ArrayList<>(Arrays.asList(result("137****0002", "0"))));
        PromotionResultActivity screen = Robolectric.buildActivity(PromotionResultActivity.class,
                new Intent().putExtra("intent_first", detail)).setup().get();

        // The header formats the bean's counts: 2 promoted and 1 valid.
        assertEquals("我已推广人数:2人", ((TextView) screen.findViewById(R.id.tvHavePromotion)).getText().toString());
        assertEquals("1人", ((TextView) screen.findViewById(R.id.tvHaveCustom)).getText().toString());
        waitFor(() -> "137****0001".equals(firstPhone(screen)));
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> "137****0002".equals(firstPhone(screen)));
    }

    /**
     * Finds the visible fragment and lays out its list, since Robolectric does not. It returns the
     * first row's phone, or null if there is no row or no visible fragment, and a null keeps
     * waitFor polling.
     */
    private static String firstPhone(PromotionResultActivity screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                RecyclerView list = RechargeTest.findRecycler(f.getView());
                list.measure(0, 0);
                list.layout(0, 0, 720, 1200);
                TextView phone = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.tvPhone) : null;
                return phone == null ? null : phone.getText().toString();
            }
        }
        return null;
    }
}
