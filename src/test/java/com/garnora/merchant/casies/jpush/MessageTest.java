/*
 * Checks the push-message screens against BackendServer. With a store id saved, the list loads two
 * messages, and clicking the first row yields the Intent that builds the detail screen. The test
 * then polls the server's "messages" data until the first message's read flag becomes "1". With no
 * setup method, the test starts and resets the server itself.
 */
package com.garnora.merchant.casies.jpush;

import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.data;
import static com.garnora.merchant.casies.shopspage.activity.BankCardTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnora.merchant.R;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The store's push messages, newest first; opening an unread one marks it read on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void opensMessageFromListAndMarksItRead() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // Written before the list is built, so the screen can read the store id when it loads.
        SharedPreferenceUtil.Instance.put("store_id", "2001");
        MessageListActivity list = Robolectric.setupActivity(MessageListActivity.class);
        RecyclerView rows = ((PullToRefreshLinearRecycleView) list.findViewById(R.id.refreshView)).getRefreshableView();
        // Waits for both the adapter's item count and the laid-out children, since the next lines
        // read and click child 0.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);

        TextView title = (TextView) rows.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("新订单提醒", title.getText().toString());
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();

        assertEquals("新订单提醒", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The read flag changes on the server after the detail screen opens, so it is polled
        // through BankCardTest.data rather than read once.
        waitFor(() -> "1".equals(data("messages").getJSONObject(0).getString("read")));
    }
}
