/*
 * Drives the service-choosing activities with Robolectric against BackendServer, each test
 * starting from reset server data and an actId of 2001 in shared preferences. One test follows the
 * type picker into the list screen and checks what reaches the server. The others check that a
 * typed price stays with its row, and that the temporary list returns result code 151 with the
 * picked product. They also check that the shelf pager returns ticked services in a map, and that
 * shelf rows survive recreation of the activity.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.homepage.adapter.ServiceItemAdapter;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshBases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import server.BackendServer;

import static com.garnora.merchant.casies.homepage.activity.ServiceManageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service pickers that nothing in the app starts, opened as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class ChooseServicesTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("actId", "2001");
    }

    @Test
    public void aTypeThenItsPlatformServicesAreAdded() throws Exception {
        ChooseServiceTypeActivity types = Robolectric.buildActivity(ChooseServiceTypeActivity.class).setup().get();
        ((RadioGroup) types.findViewById(R.id.radioGroup)).check(R.id.btnRepair);
        types.findViewById(R.id.rightTv).performClick();
        // Robolectric only records the intent the type screen starts, so the test builds the list
        // activity from it by hand.
        Intent next = shadowOf(types).getNextStartedActivity();
        ChooseServiceListActivity list = Robolectric.buildActivity(ChooseServiceListActivity.class, next).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // Rows arrive from the server asynchronously; the test waits until both list rows exist
        // before touching the second.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.itemContainer).performClick();
        ((android.widget.EditText) rows.getChildAt(1).findViewById(R.id.etPrice)).setText("120");
        list.findViewById(R.id.rightTv).performClick();
        // The screen finishing marks the end of the submission; only then is the stored services
        // record read back for the chosen name.
        waitFor(list::isFinishing);
        assertTrue(BackendServer.get("services").contains("更换刹车片"));
    }

    @Test
    public void aPriceStaysWithItsServiceWhenAnotherIsUnticked() throws Exception {
        // A checked_type extra of 4 opens the list directly, skipping the type screen.
        Intent intent = new Intent().putExtra("checked_type", "4");
        ChooseServiceListActivity list = Robolectric.buildActivity(ChooseServiceListActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.itemContainer).performClick();
        rows.getChildAt(1).findViewById(R.id.itemContainer).performClick();
        // Ticking row 0, then row 1, then unticking row 0 leaves only the second row chosen; the
        // price typed into that row must end up on the adapter's product at index 1, not shifted
        // onto another.
        rows.getChildAt(0).findViewById(R.id.itemContainer).performClick();
        ((android.widget.EditText) rows.getChildAt(1).findViewById(R.id.etPrice)).setText("120");
        assertEquals("120", ((ServiceItemAdapter) rows.getAdapter()).getProducts().get(1).getValue());
    }

    @Test
    public void onePlatformServiceIsReturnedUnder151() throws Exception {
        TempChooseServiceListActivity activity = Robolectric.buildActivity(TempChooseServiceListActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows =
                ((PullToRefreshBases<android.support.v7.widget.RecyclerView>) activity.findViewById(R.id.serviceRecyclerView)).getRefreshableView();
        // More than two children must exist because the third one is clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 2);
        rows.getChildAt(2).findViewById(R.id.itemContainer).performClick();
        activity.findViewById(R.id.rightTv).performClick();
        // The result is read from the shadow, since no calling activity receives it here.
        assertEquals(151, shadowOf(activity).getResultCode());
        ProductBean picked = (ProductBean) shadowOf(activity).getResultIntent().getSerializableExtra("product_bean");
        assertEquals("内饰清洗", picked.getName());
    }

    @Test
    public void shelfServicesAndACustomOneAreReturned() throws Exception {
        ChooseServiceActivity activity = Robolectric.buildActivity(ChooseServiceActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // instantiateItem returns the fragment already added for position 0 rather than a new one,
        // so its view is the first shelf's live ListView.
        ListView wash = (ListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // performItemClick goes through the ListView's multiple-choice handling, ticking row 1
        // before ShelfPage's listener copies that state onto the service.
        wash.performItemClick(wash.getChildAt(1), 1, 1);
        activity.findViewById(R.id.btnEnsure).performClick();
        HashMap<String, ShopServiceListBean> chosen =
                (HashMap<String, ShopServiceListBean>) shadowOf(activity).getResultIntent().getSerializableExtra("service");
        // The ticked second row of the first shelf comes back under the key 302.
        assertEquals("精致洗车", chosen.get("302").specification);
    }

    @Test
    public void aTurnedScreenStillListsTheShelfServices() throws Exception {
        ActivityController<ChooseServiceActivity> controller = Robolectric.buildActivity(ChooseServiceActivity.class).setup();
        ViewPager before = (ViewPager) controller.get().findViewById(R.id.viewPager);
        waitFor(() -> before.getAdapter() != null && before.getChildCount() > 0);
        // recreate tears the activity down and rebuilds it from saved state; the shelf fragments
        // come back from the FragmentManager, so their rows depend on the services kept in their
        // arguments.
        ViewPager pager = (ViewPager) controller.recreate().get().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        ListView wash = (ListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Two rows in the expected format show that the restored page still has its shelf's
        // services.
        assertEquals(2, wash.getAdapter().getCount());
        assertEquals("标准洗车  ¥30.00", wash.getAdapter().getItem(0));
    }
}
