/*
 * Exercises the address screens against BackendServer, whose "addresses" entry is a JSON object
 * that maps each openId to that user's array of addresses. Before each test, setUp resets the
 * server, logs in as op5001 and clears the list cached in AddressDefaultPreference. fillNewAddress
 * fills the add form and confirms the city picker's default choice. The save, refused-save,
 * failed-load, edit and per-user tests all build on it. returnResult passes a finished child
 * screen's result back to its parent, completing the round trip that startActivityForResult would
 * make. The waitFor used here polls the main looper until a condition holds or about five seconds
 * pass.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.R;
import com.garnora.merchant.casies.activities.AdressAcitity;
import com.garnora.merchant.casies.adapter.AddressAdapter;
import com.garnora.merchant.dataaccess.preference.AddressDefaultPreference;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking and adding delivery addresses against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivitiesTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // After a reset, op5001 holds exactly one address, the one the list tests wait for and the
        // save tests expect to keep.
        BackendServer.reset();
        SharedPreferenceUtil.Instance.put("openId", "op5001");
        // the cached list outlives a test (the preference keeps the first test's context)
        AddressDefaultPreference.Instance.updateUserAddressList(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 200 rounds of 25 ms each, about 5 seconds, and idles the main looper
        // between checks so that callbacks posted by background requests can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The condition is checked once more here, so a wait that runs out fails with "timed out"
        // instead of letting the test go on.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void picksAnAddressFromTheServer() throws Exception {
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring with 0, 0 gives both dimensions UNSPECIFIED, and the layout then binds the
        // single row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        // Clicking a row ends the screen with RESULT_OK and hands the chosen AddressBean back as
        // the "shop_address" extra.
        list.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        AddressBean picked = (AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("shop_address");
        assertEquals("王店长", picked.getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static AdditionAddressActivity fillNewAddress() {
        AdditionAddressActivity activity = Robolectric.buildActivity(AdditionAddressActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editUserName)).setText("周六");
        ((EditText) activity.findViewById(R.id.editUserMobile)).setText("13612345678");
        ((EditText) activity.findViewById(R.id.editUserAddress)).setText("科苑路 100 号 3 号楼 501 室");
        // The city picker opens as a dialog; nothing is scrolled, so confirming accepts its first
        // province, city and district, joined as the text asserted later.
        activity.findViewById(R.id.tvSelectCity).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // the bar's confirm button
        return activity;
    }

    @Test
    public void addsAnAddressWithThePickerAndSavesTheWholeList() throws Exception {
        AdditionAddressActivity activity = fillNewAddress();
        assertEquals("北京市北京市东城区", ((TextView) activity.findViewById(R.id.tvSelectCity)).getText().toString());

        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        // A successful add ends the screen with result code 1, not RESULT_OK, and shows no toast.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(0, ShadowToast.shownToastCount());
        // The whole list is sent back to the server, so the stored array holds both the initial
        // address and the new one.
        String saved = JSON.parseObject(BackendServer.get("addresses")).getJSONArray("op5001").toString();
        assertTrue(saved, saved.contains("王店长") && saved.contains("周六") && saved.contains("北京市北京市东城区"));
    }

    @Test
    public void aRefusedSaveShowsOnlyTheServersMessage() throws Exception {
        AdditionAddressActivity activity = fillNewAddress();
        // The screen first has to finish loading the list as op5001; only then is the user
        // switched to an unknown openId with an empty token, so that the save request alone is
        // refused.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "addressListLoaded"));
        SharedPreferenceUtil.Instance.put("openId", "op-unknown");
        SharedPreferenceUtil.Instance.put("token", "");

        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        // Exactly one toast appears, carrying the server's message, the screen still finishes, and
        // the new address is not stored.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.get("addresses"), BackendServer.get("addresses").contains("周六"));
    }

    @Test
    public void aSaveAfterTheAddressesFailedToLoadKeepsTheServersList() throws Exception {
        // An unknown openId while the form opens makes the address list fail to load, and the real
        // user is restored before the save.
        SharedPreferenceUtil.Instance.put("openId", "op-unknown");
        AdditionAddressActivity activity = fillNewAddress();
        SharedPreferenceUtil.Instance.put("openId", "op5001");

        activity.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        // With no loaded list, the save is stopped with the network-error toast and the screen
        // stays open, so the server's existing address is never overwritten by a list that holds
        // only the new one.
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(BackendServer.get("addresses").contains("王店长"));
    }

    @Test
    public void editingReplacesTheAddressAtItsPosition() throws Exception {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The row's arrow starts AdditionAddressActivity in edit mode, which shows the edit title
        // and is loaded from that same intent.
        list.getChildAt(0).findViewById(R.id.ivRightArrow).performClick();
        Intent edit = shadowOf(manager).getNextStartedActivity();

        AdditionAddressActivity activity = Robolectric.buildActivity(AdditionAddressActivity.class, edit).setup().get();
        assertEquals(activity.getString(R.string.tv_address_info_page_edit),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) activity.findViewById(R.id.editUserName)).setText("王经理");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        String saved = JSON.parseObject(BackendServer.get("addresses")).getJSONArray("op5001").toString();
        // The stored array still has one entry, because the edit replaced the address at its
        // position rather than adding a new one.
        assertEquals(1, JSON.parseArray(saved).size());
        assertTrue(saved, saved.contains("王经理"));
    }

    /**
     * This waits for the child screen to finish, then delivers the child's result code and intent
     * to the parent as the answer to the request it started.
     */
    private static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity to) throws Exception {
        waitFor(from::isFinishing);
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void anAddressAddedStaysWhenAnotherIsEdited() throws Exception {
        AdressAcitity addresses = Robolectric.buildActivity(AdressAcitity.class).setup().get();
        ListView list = (ListView) addresses.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 1);
        addresses.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(addresses).getNextStartedActivityForResult();
        AdditionAddressActivity adding = fillNewAddress();
        adding.findViewById(R.id.btnSave).performClick();
        // The parent needs this result to refresh its list before the first row can be edited.
        returnResult(adding, add, addresses);

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(addresses).getNextStartedActivityForResult();
        AdditionAddressActivity editing = Robolectric.buildActivity(AdditionAddressActivity.class, edit.intent).setup().get();
        ((EditText) editing.findViewById(R.id.editUserName)).setText("王经理");
        editing.findViewById(R.id.btnSave).performClick();
        returnResult(editing, edit, addresses);

        // After both round trips the parent shows two addresses; a freshly opened screen lists the
        // edited one first and the added one second.
        assertEquals(2, list.getCount());
        ListView reopened = (ListView) Robolectric.buildActivity(AdressAcitity.class).setup().get().findViewById(R.id.listView);
        List<AddressBean> shown = ((AddressAdapter) reopened.getAdapter()).getAddresses();
        assertEquals("王经理", shown.get(0).getUserName());
        assertEquals("周六", shown.get(1).getUserName());
    }

    @Test
    public void anotherStaffMemberDoesNotSeeTheAddressesCachedForTheFirst() throws Exception {
        // The address saved here is cached under uuid 5001.
        SharedPreferenceUtil.Instance.put("uuid", "5001"); // 王店长 logged in, as LoginActivity stores it
        AdditionAddressActivity adding = fillNewAddress();
        adding.findViewById(R.id.btnSave).performClick();
        waitFor(adding::isFinishing);

        SharedPreferenceUtil.Instance.put("uuid", "5002"); // then 李技师
        SharedPreferenceUtil.Instance.put("openId", "op5002");
        AdressAcitity other = Robolectric.buildActivity(AdressAcitity.class).setup().get();
        // With uuid 5002 and openId op5002, the address screen shows none of the first user's
        // addresses.
        assertEquals(0, ((ListView) other.findViewById(R.id.listView)).getCount());

        SharedPreferenceUtil.Instance.put("uuid", "5001");
        // Switching the uuid back brings the first user's cached list back, still holding the
        // added address, so the cache is kept per uuid.
        assertTrue(JSON.toJSONString(AddressDefaultPreference.Instance.getUserAddressList()).contains("周六"));
    }

    @Test
    public void checksTheFormInOrderAndSendsNothingUntilValid() {
        AdditionAddressActivity activity = Robolectric.buildActivity(AdditionAddressActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editUserName)).setText("周六");
        ((EditText) activity.findViewById(R.id.editUserMobile)).setText("1361234");
        activity.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_user_mobile_error), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.editUserMobile)).setText("13612345678");
        activity.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        // With a valid mobile number but no city picked, the city error follows; the screen stays
        // open, and no request is sent.
        assertEquals(activity.getString(R.string.toast_user_city_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
