/*
 * Exercises the store's service screens (the tabbed list, the detail, the edit screen and store
 * activities) under Robolectric, with the service catalogue held in BackendServer under the key
 * services. Tests act through the UI, wait with ServiceManageTest.waitFor, then read the changed
 * JSON back from the server rather than trusting the screen. Page 0 of the list's pager is the
 * on-sale tab, whose fragment view is itself the ListView. openOnSale bundles the steps from the
 * list to a detail screen, so the detail tests share them.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.ServiceManageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The store's services, newer version (business.ServiceBusiness), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
    }

    private static String status(String id) {
        // Maps a service id to its position in the stored array by subtracting 301, so "301" reads
        // index 0 and "303" reads index 2; this holds only while the ids run consecutively from
        // 301 in array order.
        return JSON.parseArray(BackendServer.get("services")).getJSONObject(Integer.parseInt(id) - 301).getString("status");
    }

    @Test
    public void listsOnSaleServicesAndTakesOneOffSale() throws Exception {
        ActivityController<ServiceListActivity> controller = Robolectric.buildActivity(ServiceListActivity.class).setup();
        ServiceListActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // instantiateItem returns the on-sale fragment already attached at index 0, and its root
        // view is the ListView cast here.
        ListView onSale = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        waitFor(() -> onSale.getAdapter().getCount() == 4);
        // The tab title carries the on-sale count in brackets, so it must agree with the four
        // rows.
        assertEquals("已上架(4)", ((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());

        // Clicks row 0 by position; the intent it starts is then taken from the list activity and
        // used to build the detail screen.
        onSale.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        ServiceDetailToolbarActivity screen = Robolectric.buildActivity(ServiceDetailToolbarActivity.class, detail).setup().get();
        assertEquals("标准洗车", ((EditText) screen.findViewById(R.id.tvServiceName)).getText().toString());
        screen.findViewById(R.id.btnEnsure).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the server change (301 now has status "0") and the detail screen
        // finishing itself after the confirmed take-down.
        waitFor(() -> "0".equals(status("301")) && screen.isFinishing());
        // Pausing and resuming the list makes it load again, which drops the taken-down service
        // and leaves 3 rows.
        controller.pause().resume();
        waitFor(() -> onSale.getAdapter().getCount() == 3);
    }

    @Test
    public void editsAServiceFromItsMenu() throws Exception {
        ShopServiceListBean wax = new ShopServiceListBean();
        // 303 is the third stored service, which matches the index 2 checked below.
        wax.id = "303";
        wax.specification = "打蜡";
        wax.price = "120.00";
        ActivityTransferData data = new ActivityTransferData();
        data.mShopServiceListBean = wax;
        // The edit screen reads its service from the ActivityTransferData under open_activity_key.
        Intent intent = new Intent().putExtra("open_activity_key", data);
        EditServiceToolbarActivity activity = Robolectric.buildActivity(EditServiceToolbarActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etServicePrice)).setText("99");
        // Lets the text-change handling settle before the form is submitted.
        ShadowLooper.idleMainLooper();
        // The submit control is found by its label through HomeActivityTest.tap, not by an id.
        HomeActivityTest.tap(activity.getWindow().getDecorView(), "提交");
        // Success means the stored price of service 303 has become the string "99".
        waitFor(() -> JSON.parseArray(BackendServer.get("services")).getJSONObject(2).getString("price").equals("99"));
    }

    /** Opens the detail of the on-sale list's row at position, as the list does. */
    private static ServiceDetailToolbarActivity openOnSale(int position) throws Exception {
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        ListView onSale = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Clicking before all four rows exist could open the wrong service, so the whole list must
        // load first.
        waitFor(() -> onSale.getAdapter().getCount() == 4);
        onSale.performItemClick(null, position, position);
        // Builds the detail screen from the intent that the list started, the same path a user's
        // tap takes.
        return Robolectric.buildActivity(ServiceDetailToolbarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void setsAStoreActivityFromTheServiceDetail() throws Exception {
        ServiceDetailToolbarActivity screen = openOnSale(0);
        assertEquals("已上架", ((android.widget.TextView) screen.findViewById(R.id.tvServiceStatus)).getText().toString());
        // Opens the store activity form, whose price and period are filled in next.
        screen.findViewById(R.id.tvSetStoreActivity).performClick();
        ((EditText) screen.findViewById(R.id.etStoreServicePrice)).setText("25");
        screen.findViewById(R.id.tvStoreActivityTime).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // Switches the picker to the end date before the date below is set.
        picker.findViewById(R.id.tvOverTime).performClick();
        DatePicker date = (DatePicker) picker.findViewById(R.id.dataPicker);
        // Moves the end date to the first of the same month next year, so the period ends in the
        // future whatever day the test runs.
        date.updateDate(date.getYear() + 1, date.getMonth(), 1);
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.tvDone).performClick();
        Thread.sleep(1000); // outside DoubleClickUtil's window, which a tap of an earlier test may hold
        screen.findViewById(R.id.btnSetStoreActivity).performClick();
        // Confirms the warning dialog that appears before the activity is set.
        ShadowDialog.getLatestDialog().findViewById(R.id.warning_dialog_ok).performClick();
        waitFor(() -> screen.findViewById(R.id.llStoreActivityTip).getVisibility() == View.VISIBLE);
        // The first stored service now holds an activityPrice of 25, and the delta of 0 demands
        // exactly 25.0.
        assertEquals(25.0, JSON.parseArray(BackendServer.get("services")).getJSONObject(0).getDoubleValue("activityPrice"), 0);
    }

    @Test
    public void showsAServicesPlatformActivity() throws Exception {
        // Row 2 is the service that has a platform activity in the server's data.
        ServiceDetailToolbarActivity screen = openOnSale(2);
        assertEquals("已参加平台活动", ((android.widget.TextView) screen.findViewById(R.id.tvActivity)).getText().toString());
        assertEquals("¥239.20", ((android.widget.TextView) screen.findViewById(R.id.tvAcivityIncome)).getText().toString());
    }

    @Test
    public void storeActivitiesAreListed() throws Exception {
        StoreSlefActivity activity = Robolectric.buildActivity(StoreSlefActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshBases<RecyclerView>) activity.findViewById(R.id.refreshView)).getRefreshableView();
        // The adapter stays null until the first load ends, so the check must test for null before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
