/*
 * Tests the shop info screen, its editing and its ratings against the local backend. Editing
 * passes through StoreAddressActivity and StoreInfoEditActivity, and the result goes back to
 * ShopInfoActivity, which must then show the new values. One test checks the editor's own refusal
 * of bad opening hours, two cover the rating screen and its evaluation rows, and the last touches
 * the staff, coupons and province pages. The server starts once per class and is reset before each
 * test, and the ids the screens read are stored first.
 */
package com.garnora.merchant.casies.shopspage.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.shopspage.adapter.EvaluateRecyclerAdapter;
import com.garnora.merchant.threemodel.ShopEvaluateBean;
import com.garnora.merchant.utils.JsonUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.ShopInfoTwoText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.BackendServer;

/** The shop's info, its editing (with the address typed on StoreAddressActivity) and its rating. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("actId", "2001");
        SharedPreferenceUtil.Instance.put("token", "t");
        SharedPreferenceUtil.Instance.put("user_id", "13800000000");
    }

    /**
     * Each info row is a ShopInfoTwoText whose value sits in its right-hand TextView.
     */
    private static String right(Activity screen, int id) {
        return ((ShopInfoTwoText) screen.findViewById(id)).getmTvRight().getText().toString();
    }

    @Test
    public void editedInfoShowsOnReturn() throws Exception {
        ShopInfoActivity info = Robolectric.setupActivity(ShopInfoActivity.class);
        // tv_set becomes enabled once the info has loaded, so it serves as the signal that the
        // screen is ready.
        waitFor(() -> info.findViewById(R.id.tv_set).isEnabled());
        assertEquals("08:00-20:00", right(info, R.id.shop_time));
        assertEquals("王店长", right(info, R.id.shop_charge));

        info.findViewById(R.id.tv_set).performClick();
        // This intent is kept so it can later be matched with the result delivered to the info
        // screen.
        Intent edit = shadowOf(info).getNextStartedActivity();
        // The address is typed on StoreAddressActivity, which opens the editor again with it.
        StoreAddressActivity address = Robolectric.buildActivity(StoreAddressActivity.class, edit).setup().get();
        ((EditText) address.findViewById(R.id.etStoreName)).setText("徐汇区示范路 1 号");
        // Confirming the address starts StoreInfoEditActivity again, carrying the typed address in
        // its intent.
        address.findViewById(R.id.rightTv).performClick();
        Intent withAddress = shadowOf(address).getNextStartedActivity();

        StoreInfoEditActivity editor = Robolectric.buildActivity(StoreInfoEditActivity.class, withAddress).setup().get();
        assertEquals("徐汇区示范路 1 号", ((TextView) editor.findViewById(R.id.tv_store_address)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_store_name)).setText("嘉诺汽车服务(徐汇店)");
        ((EditText) editor.findViewById(R.id.et_charge)).setText("李店长");
        editor.findViewById(R.id.rightTv).performClick();
        // The editor finishes only after its save succeeds, so waiting for isFinishing waits for
        // the request.
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Separately built activities do not pass results to each other, so the result is
        // delivered by hand with the original edit intent, which makes the info screen reload.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> "嘉诺汽车服务(徐汇店)".equals(right(info, R.id.shop_name)));
        assertEquals("徐汇区示范路 1 号", right(info, R.id.shop_adress));
        assertEquals("李店长", right(info, R.id.shop_charge));
    }

    @Test
    public void openingHoursWithoutADashAreRefused() throws Exception {
        ShopInfoActivity info = Robolectric.setupActivity(ShopInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.tv_set).isEnabled());
        info.findViewById(R.id.tv_set).performClick();
        StoreInfoEditActivity editor = Robolectric.buildActivity(StoreInfoEditActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((TextView) editor.findViewById(R.id.tv_open_time)).setText("08:00");
        editor.findViewById(R.id.rightTv).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("营业时间格式不正确", ShadowToast.getTextOfLatestToast());
        // The stored start time keeps its seeded value, so no save request reached the server.
        assertEquals("08:00", JSON.parseObject(BackendServer.get("store")).getString("bStartTime"));
    }

    @Test
    public void theRatingShowsTheStoresScore() throws Exception {
        EvaluateAcitivity screen = Robolectric.setupActivity(EvaluateAcitivity.class);
        TextView score = screen.findViewById(R.id.tv_evaluate);
        waitFor(() -> "4.8".equals(score.getText().toString()));
    }

    @Test
    public void anEvaluationShowsItsPicturesAndPreviewsThem() {
        // The score and the comment are empty, so the row must fall back to a 5-star rating and
        // the default text.
        ShopEvaluateBean bean = JsonUtil.getDefault().fromJson("{\"userName\":\"张三\",\"score\":\"\","
                + "\"commentPictures\":[{\"pictureUrl\":\"http://app.example/1.jpg\"},"
                + "{\"pictureUrl\":\"http://app.example/2.jpg\"}]}", ShopEvaluateBean.class);
        EvaluateAcitivity host = Robolectric.setupActivity(EvaluateAcitivity.class);
        // A bare list created on the host activity gives the adapter a context without using the
        // screen's own list.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new EvaluateRecyclerAdapter(host, new ArrayList<>(Arrays.asList(bean))));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1200);
        View row = list.getChildAt(0);

        assertEquals(View.VISIBLE, row.findViewById(R.id.ivSecond).getVisibility());
        // With two pictures the second image shows and the third is INVISIBLE, which keeps its
        // space instead of collapsing.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ivThird).getVisibility());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("此用户没有填写评论", ((TextView) row.findViewById(R.id.tvEvaluateContent)).getText().toString());
        row.findViewById(R.id.llImageContainer).performClick();
        // Tapping the image container opens a dialog whose ViewPager has one page per picture, so
        // two here.
        assertEquals(2, findPager(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount());
    }

    /**
     * Depth-first search like findRecycler: returns the view itself or the first ViewPager in
     * child order, or null.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    @Test
    public void staffCouponsAndProvincePages() throws Exception {
        EmployeeManagerActivity staff = Robolectric.setupActivity(EmployeeManagerActivity.class);
        // The add button on the staff screen only shows a toast.
        staff.findViewById(R.id.rightIv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("添加员工", ShadowToast.getTextOfLatestToast());

        CouponsActivity coupons = Robolectric.setupActivity(CouponsActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());

        ProvinceActivity province = Robolectric.setupActivity(ProvinceActivity.class);
        ListView names = province.findViewById(R.id.listView);
        // Position 1 is selected, and leaving through the back button returns it as
        // "checked_province".
        names.performItemClick(null, 1, 1);
        province.findViewById(R.id.backImg).performClick();
        assertEquals("上海市", shadowOf(province).getResultIntent().getStringExtra("checked_province"));
    }
}
