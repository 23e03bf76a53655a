/*
 * Exercises the connectivity receiver that HomeActivity registers. The test switches the shadow
 * ConnectivityManager's active network and delivers CONNECTIVITY_ACTION straight to the receiver.
 * The tip is counted among the views added to the window manager, so showing it twice or leaving
 * it behind changes the count.
 */
package com.garnora.merchant.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.garnora.merchant.casies.homepage.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import server.BackendServer;

/** HomeActivity's network receiver: a tip over the screen while offline, gone once back online. */
@RunWith(RobolectricTestRunner.class)
public class IntenetReceiverTest {

    /**
     * Counts window-level TextViews whose text begins with the offline tip's prefix.
     */
    private static int tips(HomeActivity home) {
        ShadowWindowManagerImpl windows = Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE));
        int count = 0;
        for (View view : windows.getViews()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("网络不给力")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void goingOfflineShowsTheTipOnceAndComingBackHidesIt() {
        BackendServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Android hands a receiver registered by an activity that activity as its context.
        List<BroadcastReceiver> receivers = shadowOf(home.getApplication()).getReceiversForIntent(change);
        // Exactly one receiver is registered for the action, so the receiver under test is
        // unambiguous.
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = receivers.get(0);

        // No active network counts as offline, and two deliveries in a row still leave a single
        // tip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receiver.onReceive(home, change);
        receiver.onReceive(home, change);
        assertEquals(1, tips(home));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the tip is removed.
        receiver.onReceive(home, change);
        assertEquals(0, tips(home));

        // A second home screen is created and destroyed. The count stays at one, so destroying it
        // leaves the first screen's receiver registered.
        Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        assertEquals(1, shadowOf(home.getApplication()).getReceiversForIntent(change).size());
    }
}
