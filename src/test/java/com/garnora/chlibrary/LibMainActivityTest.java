/*
 * Starts LibMainActivity under Robolectric and checks that its two add buttons put a 0 at the
 * start and a 99 at the end of the numbers list.
 */
package com.garnora.chlibrary;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibMainActivityTest {

    /**
     * Joins the adapter items in order with a comma between each pair and none after the last:
     * items 0, 1, 2 give "0,1,2".
     */
    private static String numbers(NumberListAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            text.append(adapter.getItem(i)).append(i + 1 < adapter.getItemCount() ? "," : "");
        }
        return text.toString();
    }

    /** The list opens with 0..5; the buttons add 0 at the top and 99 at the bottom. */
    @Test
    public void buttonsAddNumbersAtStartAndEnd() {
        // setup() takes the activity through its lifecycle to resumed, so its layout and adapter
        // exist before the checks.
        LibMainActivity activity = Robolectric.buildActivity(LibMainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        NumberListAdapter adapter = (NumberListAdapter) list.getAdapter();
        assertEquals("0,1,2,3,4,5", numbers(adapter));

        activity.findViewById(R.id.tvTopAdd).performClick();
        activity.findViewById(R.id.tvBottomAdd).performClick();
        assertEquals("0,0,1,2,3,4,5,99", numbers(adapter));
    }
}
