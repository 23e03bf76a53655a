/*
 * Drives the insurance screens with Robolectric against data held by BackendServer. Each test puts
 * a JSON "proposals" table, then builds an activity and polls with BankCardTest.waitFor until the
 * asynchronous loads reach the views. Each click is followed by turning the next started Intent
 * from the shadow into the next activity. The server starts once for the class and is reset before
 * every test, so a test sees only the rows it puts plus whatever reset leaves. The static helpers
 * at the end read adapters and text views and search view trees for the list widgets.
 */
package com.garnora.merchant.casies.insurance.activity;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.insurance.fragment.GuaranteeListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The insurance screens against the backend stand-in: the policy list, the car model pickers and a paid policy. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Runs once for the whole class; each test only needs the reset in setUp.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    /**
     * Builds one proposal object as a JSON string: id "P"+n, a plate ending in n % 10, and both
     * premiums 1000+n. For example, proposal(7, "1") gives id P7, a plate ending in 7 and premiums
     * "1007". The status is inserted as given.
     */
    private static String proposal(int n, String status) {
        return "{\"id\":\"P" + n + "\",\"status\":\"" + status + "\",\"actTitle\":\"太平洋车险\",\"insuranceName\":\"太平洋车险\","
                + "\"carLicenseNo\":\"沪A1234" + n % 10 + "\",\"busPremium\":\"" + (1000 + n) + "\",\"sumPremium\":\"" + (1000 + n)
                + "\",\"city\":\"上海市浦东新区\",\"riskDescription\":\"机动车损失保险\",\"carOwnerName\":\"张三\","
                + "\"insureds\":[{\"insuredName\":\"李四\",\"insuredMobile\":\"13900000002\"}]}";
    }

    @Test
    public void thePolicyListPagesByStatusAndAPolicyOpensWithItsDetails() throws Exception {
        // One status-"1" row comes first, then 21 status-"0" rows, 22 in all. The counts of 20 and
        // then 21 below only hold if this fragment pages the status-"0" rows 20 at a time. If the
        // status-"1" row were included, the count after loading more would be 22.
        StringBuilder rows = new StringBuilder("[").append(proposal(100, "1"));
        for (int i = 1; i <= 21; i++) {
            rows.append(',').append(proposal(i, "0"));
        }
        BackendServer.put("proposals", rows.append(']').toString());

        GuaranteeListActivity screen = Robolectric.setupActivity(GuaranteeListActivity.class);
        // Takes the fragment at index 0 as the unpaid tab.
        GuaranteeListFragment unpaid = (GuaranteeListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = findRecycler(unpaid.getView());
        // dataRows counts the adapter's items, not the laid-out children, so this waits for data
        // rather than layout.
        waitFor(() -> dataRows(list) == 20);
        // Calls the load-more callback directly with no pull view, which asks for the next page.
        unpaid.onPullUpToLoadMore(null);
        waitFor(() -> dataRows(list) == 21);

        // Robolectric does no layout by itself. The list is measured at an exact width of 720 with
        // an unspecified height, then laid out 4000 tall so rows exist as children; without this,
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 4000);
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the Intent it returns, so each started screen is taken
        // once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        InsuranceOrderDetailsActivity details = Robolectric.buildActivity(InsuranceOrderDetailsActivity.class, next).setup().get();
        assertEquals("未支付", text(details, R.id.tvOrderStatus));
        details.findViewById(R.id.tvInsuranceDetails).performClick();
        InsuranceDetailsActivity policy = Robolectric.buildActivity(InsuranceDetailsActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("机动车损失保险", text(policy, R.id.tvInsureItems));
        assertEquals("李四", text(policy, R.id.tvInsuranceName));
    }

    @Test
    public void afterPaymentThePolicyIsFetchedAndItsDetailsOpen() throws Exception {
        // A single paid proposal, P7; the order number and the after-payment flag make the screen
        // fetch the order itself, which is why its status is polled.
        BackendServer.put("proposals", "[" + proposal(7, "1") + "]");
        Intent intent = new Intent().putExtra("orderNo", "P7").putExtra("isAfterThePayment", true);
        InsuranceOrderDetailsActivity screen = Robolectric.buildActivity(InsuranceOrderDetailsActivity.class, intent).setup().get();
        waitFor(() -> "已支付".equals(text(screen, R.id.tvOrderStatus)));
        assertEquals("P7", text(screen, R.id.tvOrderNumber));

        screen.findViewById(R.id.tvInsuranceDetails).performClick();
        InsuranceDetailsActivity policy = Robolectric.buildActivity(InsuranceDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("太平洋车险", text(policy, R.id.tvInsureName));
        // Only the end of the text is checked, since the view may put other text before the city.
        assertTrue(text(policy, R.id.tvForCity).endsWith("上海市浦东新区"));
    }

    @Test
    public void theBrandSeriesAndDisplacementPickersReadTheCarModelTable() throws Exception {
        // No table is put in this test, so the counts 5, 2 and 2 depend on what
        // BackendServer.reset leaves.
        VehicleBrandSelectActivity brands = Robolectric.setupActivity(VehicleBrandSelectActivity.class);
        // findList returns the view itself if it is a ListView, otherwise the first ListView below
        // it.
        ListView brandList = findList(brands.findViewById(R.id.listView));
        waitFor(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() == 5);
        Intent series = clickRow(brands, brandList, "大众");
        assertEquals(CarModelsSelectActivity.class.getName(), series.getComponent().getClassName());

        CarModelsSelectActivity models = Robolectric.buildActivity(CarModelsSelectActivity.class, series).setup().get();
        ListView modelList = models.findViewById(R.id.listView);
        // The series and displacement screens are checked right after setup with no polling,
        // unlike the brand screen.
        assertEquals(2, modelList.getAdapter().getCount());
        Intent displacements = clickRow(models, modelList, "朗逸");

        CarEmissionsSelectActivity emissions = Robolectric.buildActivity(CarEmissionsSelectActivity.class, displacements).setup().get();
        ListView emissionList = emissions.findViewById(R.id.listView);
        assertEquals(2, emissionList.getAdapter().getCount());
        // The last picker starts nothing, so the returned Intent is ignored. What it produces is
        // result code 1 and a "vehicleMode" extra containing the chosen displacement.
        clickRow(emissions, emissionList, "1.4T");
        assertEquals(1, shadowOf(emissions).getResultCode());
        assertTrue(shadowOf(emissions).getResultIntent().getStringExtra("vehicleMode").contains("1.4T"));
    }

    /**
     * Builds each row through the adapter's getView with no recycled view and matches the start of
     * its text1. For example, "大众" matches any row whose text begins with it. The row is clicked
     * with its position as the id, and the next started Intent is returned, which may be null. If
     * no row matches, an AssertionError is thrown.
     */
    private static Intent clickRow(android.app.Activity screen, ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.text1)).getText().toString().startsWith(label)) {
                list.performItemClick(row, i, i);
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static int dataRows(RecyclerView list) {
        // Returns -1 while no adapter is attached, so waitFor keeps polling instead of failing on
        // null.
        return list.getAdapter() == null ? -1 : ((com.garnora.merchant.base.BaseRecyclerAdapter) list.getAdapter()).getItems().size();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // The ViewGroup check is part of the loop condition, so a plain View ends the search at
        // once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }
}
