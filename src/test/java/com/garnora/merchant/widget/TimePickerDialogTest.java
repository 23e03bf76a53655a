/*
 * Shows TimePickerDialog in a Robolectric activity, loads a range string into its pickers and
 * presses tvOk, checking the four values the confirm listener receives.
 */
package com.garnora.merchant.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garnora.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    private String chosen;

    /** The opening-hours picker returns the range that its two pickers show. */
    @Test
    public void returnsTheChosenTimeRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setConfirmListener(new TimePickerDialog.TimeSelectedListener() {
            @Override
            public void onTimeSelected(String startHour, String startMinute, String endHour, String endMinute) {
                chosen = startHour + ":" + startMinute + "-" + endHour + ":" + endMinute;
            }
        });
        dialog.show();
        // Spaces are ignored and the values come back without leading zeros: the 05 minutes return
        // as 5, as the expected 9:5-18:30 shows.
        dialog.setTimeRange(" 9:05 - 18:30");

        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals("9:5-18:30", chosen);
    }
}
