package com.garnora.merchant.casies.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        SharedPreferenceUtil.Instance.put("openId", "op5001");
    }

    @Test
    public void addressesLoadAndAnAddedOneIsListedAsAnAddition() throws Exception {
        AdressAcitity activity = Robolectric.buildActivity(AdressAcitity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);

        activity.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(769, add.intent.getIntExtra("type_address", 0));
        AddressBean added = new AddressBean();
        added.setUserName("周六");
        Intent result = new Intent().putExtra("shop_address", added).putExtra("type_address", 769);
        shadowOf(activity).receiveResult(add.intent, 1, result);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theMapScreenSearchesWithoutAnswers() throws Exception {
        ShopInfo shop = new ShopInfo();
        shop.setCity("上海");
        Intent intent = new Intent().putExtra("storeInfoBean", shop);
        Activity activity = Robolectric.buildActivity(StoreAddressMapActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("演示路");
        // AMap's servers can't be had: the search answers its error here, not in a later test.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("对不起，搜索失败"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
