package com.garnora.merchant.casies.storepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.widget.refresh.PullToRefreshGridRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A shelf's commodity list under its banner, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommodityListPageActivityTest {

    @Test
    public void showsTheBannerOverTheShelfsCommodities() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        ActivityTransferData data = new ActivityTransferData();
        data.activityTitile = "洗车用品";
        data.shelfId = "301";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityListPageActivity.class)
                .putExtra("open_activity_key", data);
        CommodityListPageActivity activity = Robolectric.buildActivity(CommodityListPageActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) ((PullToRefreshGridRecycleView) activity.findViewById(R.id.refreshView)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(98, list.getAdapter().getItemViewType(0));
        assertEquals(99, list.getAdapter().getItemViewType(2));
        assertEquals("洗车用品", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
    }
}
