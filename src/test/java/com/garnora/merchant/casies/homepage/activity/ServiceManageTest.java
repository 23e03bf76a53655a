/*
 * Checks the service management screens (listing by type, editing and adding) under Robolectric
 * against the services array in BackendServer. The activities receive ProductBean objects as
 * intent extras, built here by product(), and the tests confirm results by reading the server JSON
 * after the screen finishes. waitFor is package-visible and is imported by the other activity
 * tests, so changing its timing changes theirs as well.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.adapter.ServiceItemAdapter;
import com.garnora.merchant.casies.homepage.fragment.ServiceListFragment;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Managing the store's services (live version) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManageTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // This is the same actId that logging in stores, as LoginActivityTest checks.
        SharedPreferenceUtil.Instance.put("actId", "2001");
    }

    /**
     * Unlike the login test's copy, each round also advances the main looper clock by 25 ms, so
     * delayed posts run as well as ready ones; the loop is capped at 200 rounds, roughly 5 s of
     * sleep.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String services() {
        return BackendServer.get("services");
    }

    /**
     * Sets only the type, the description and the price; type uses the same "1" to "4" keys as the
     * AddServiceActivity extras below.
     */
    private static ProductBean product(String type, String name, String price) {
        ProductBean bean = new ProductBean();
        bean.setType(type);
        bean.setDesc(name);
        bean.setValue(price);
        return bean;
    }

    @Test
    public void listsTheServicesOfEachTypeAndDeletesOne() throws Exception {
        ServiceManageActivity activity = Robolectric.buildActivity(ServiceManageActivity.class).setup().get();
        ServiceListFragment list = (ServiceListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // All three tabs are checked in one condition because they fill as separate answers
        // arrive.
        waitFor(() -> list.getFirstTabProducts().size() == 2 && list.getFourthTabProducts().isEmpty()
                && list.getThirdTabProducts().size() == 1);
        assertEquals("打蜡", list.getThirdTabProducts().get(0).getDesc());

        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        // Rows exist only once the RecyclerView has laid out the first tab's two services.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("¥30.00", ((TextView) rows.getChildAt(0).findViewById(R.id.price1)).getText().toString());
        // Editing row 1 must pass that row's ProductBean, so the description in the extra is
        // checked against the second service.
        rows.getChildAt(1).findViewById(R.id.editTv).performClick();
        Intent edit = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EditServiceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("精致洗车", ((ProductBean) edit.getSerializableExtra("product_bean")).getDesc());
        // Deleting row 0 removes the first service from the server, while the second one stays.
        rows.getChildAt(0).findViewById(R.id.delTv).performClick();
        waitFor(() -> list.getFirstTabProducts().size() == 1);
        assertTrue(!services().contains("标准洗车") && services().contains("精致洗车"));
    }

    @Test
    public void editsThePriceAndExplanationOfAService() throws Exception {
        Intent intent = new Intent().putExtra("product_bean", product("1", "标准洗车", "30.00"));
        EditServiceActivity activity = Robolectric.buildActivity(EditServiceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etServicePrice)).setText("35");
        ((EditText) activity.findViewById(R.id.etServiceDesc)).setText("含轮毂清洗");
        // Saving asks for confirmation, and only the dialog's positive button sends the change.
        activity.findViewById(R.id.btnEnsure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The screen finishes after a successful save, so isFinishing marks the point where the
        // server data can be read.
        waitFor(activity::isFinishing);
        JSONArray all = JSON.parseArray(services());
        // Index 0 of the stored array is the edited service, and its explain field holds the
        // description.
        assertEquals("35", all.getJSONObject(0).getString("price"));
        assertEquals("含轮毂清洗", all.getJSONObject(0).getString("explain"));
    }

    @Test
    public void savesADecimalPrice() throws Exception {
        Intent intent = new Intent().putExtra("product_bean", product("1", "标准洗车", "30.00"));
        EditServiceActivity activity = Robolectric.buildActivity(EditServiceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etServicePrice)).setText("35.50");
        activity.findViewById(R.id.btnEnsure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        // The price is stored as the typed string, keeping its two decimals, not converted to a
        // number.
        assertEquals("35.50", JSON.parseArray(services()).getJSONObject(0).getString("price"));
    }

    @Test
    public void addsTheCheckedServiceAndClosesOnItsAnswer() throws Exception {
        Intent intent = new Intent();
        // Puts one empty ProductBean list under each type key before the screen is built.
        for (String type : new String[]{"1", "2", "3", "4"}) {
            intent.putExtra(type, new ArrayList<ProductBean>());
        }
        AddServiceActivity activity = Robolectric.buildActivity(AddServiceActivity.class, intent).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        // Moves to the fourth tab, whose list offers two services.
        pager.setCurrentItem(3);
        // The pager also keeps neighbouring pages as children, so visibleList finds the right list
        // by its content and not by child position.
        waitFor(() -> visibleList(activity) != null && visibleList(activity).getChildCount() == 2);
        ListView rows = visibleList(activity);
        // the second row (position 1) is the only one ticked: the batch holds one answer
        rows.getChildAt(1).findViewById(R.id.itemContainer).performClick();
        ((EditText) rows.getChildAt(1).findViewById(R.id.etPrice)).setText("80");
        // rightTv submits the ticked rows.
        activity.findViewById(R.id.rightTv).performClick();

        waitFor(activity::isFinishing);
        // The assert message is the whole services JSON, so a failure shows exactly what was
        // stored.
        assertTrue(services(), services().contains("更换刹车片") && services().contains("\"80\""));
    }

    /**
     * Scans the pager's child pages for the ListView that has exactly two rows and 轮胎修补 as its
     * first product; it returns null until such a page exists, which is why callers check for null
     * inside waitFor.
     */
    private static ListView visibleList(AddServiceActivity activity) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2
                    && "轮胎修补".equals(((ServiceItemAdapter) list.getAdapter()).getProducts().get(0).getName())) {
                return list;
            }
        }
        return null;
    }
}
