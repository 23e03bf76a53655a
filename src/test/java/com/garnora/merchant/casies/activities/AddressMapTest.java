/*
 * Drives the shop tab's delivery address list and the store address map screen with BackendServer
 * answers and a GPS fix injected through Robolectric's LocationManager shadow.
 * OffLineOrderTest.waitFor polls the main looper until asynchronous loads land in the lists. The
 * map screen gets its shop through the storeInfoBean extra and either hands a picked place on to
 * StoreAddressActivity or refuses the pick with a toast, depending on how the located city relates
 * to that shop.
 */
package com.garnora.merchant.casies.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.shopspage.activity.StoreAddressActivity;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.garnora.merchant.casies.activities.OffLineOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses of the shop tab and the store address map. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapTest {

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // Stored before any screen is built, so a screen reading it during setup sees the value.
        SharedPreferenceUtil.Instance.put("openId", "op5001");
    }

    @Test
    public void addressesLoadAndAnAddedOneIsListedAsAnAddition() throws Exception {
        AdressAcitity activity = Robolectric.buildActivity(AdressAcitity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The backend holds one address at first, so the list starts with one row.
        waitFor(() -> list.getAdapter().getCount() == 1);

        activity.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        // The add tap must start a screen for a result carrying type_address 769; the reply
        // repeats that value with result code 1, and the list growing from one to two rows shows
        // the screen appends the returned AddressBean.
        assertEquals(769, add.intent.getIntExtra("type_address", 0));
        AddressBean added = new AddressBean();
        added.setUserName("周六");
        Intent result = new Intent().putExtra("shop_address", added).putExtra("type_address", 769);
        shadowOf(activity).receiveResult(add.intent, 1, result);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The device's GPS position, as the location stand-in reads it. */
    private static void locate(double lat, double lng) {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(lat);
        position.setLongitude(lng);
        // The fix must be simulated before the map screen asks for a location, which is why
        // callers run this before openMap or before tapping the city.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(position);
    }

    private static Activity openMap() {
        ShopInfo shop = new ShopInfo();
        shop.setCity("上海");
        Intent intent = new Intent().putExtra("storeInfoBean", shop);
        // The shop's city is set on the ShopInfo in the intent; the third test shows that a
        // located city different from this one blocks picking.
        return Robolectric.buildActivity(StoreAddressMapActivity.class, intent).setup().get();
    }

    @Test
    public void aPlaceFoundInTheLocatedCityBecomesTheStoreAddress() throws Exception {
        locate(31.2212, 121.5442);
        Activity activity = openMap();
        ListView list = (ListView) activity.findViewById(R.id.lvMap);
        // The adapter stays null until results arrive, so the null check guards against an early
        // poll; four places come back near the fix.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("演示路");
        waitFor(() -> list.getAdapter().getCount() == 3);
        PoiItem shop = (PoiItem) list.getAdapter().getItem(2);
        assertEquals("演示路便利店", shop.getTitle());
        // Position 2 is the place whose title is checked above; the id argument matches it.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreAddressActivity.class.getName(), next.getComponent().getClassName());
        // The chosen place is copied into a ShopInfo with address, district and latitude as
        // strings, and passed under the same extra key the screen was opened with.
        ShopInfo picked = (ShopInfo) next.getSerializableExtra("storeInfoBean");
        assertEquals("上海市浦东新区演示路126号", picked.getAddress());
        assertEquals("浦东新区", picked.getDistrict());
        assertEquals("31.2236", picked.getLat());
    }

    @Test
    public void withNoFixOrAFixInAnotherCityNoPlaceIsTaken() throws Exception {
        // No fix has been simulated yet, so locating fails and the screen shows its failure toast.
        Activity activity = openMap();
        waitFor(() -> "定位失败, 请检查您的手机是否开启定位".equals(ShadowToast.getTextOfLatestToast()));

        locate(30.2772, 120.1642);
        // Tapping the city retries locating, this time with a fix in a city other than the shop's,
        // and the city label follows the fix.
        activity.findViewById(R.id.tvCity).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lvMap);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());
        list.performItemClick(null, 0, 0);
        waitFor(() -> "只能修改当前定位城市中的门店的地址".equals(ShadowToast.getTextOfLatestToast()));
        // Picking a place in that other city only shows a toast; no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
