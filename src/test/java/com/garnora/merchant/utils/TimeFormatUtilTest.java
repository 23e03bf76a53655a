/*
 * Checks TimeFormatUtil.Instance against the local calendar: range starts in Unix seconds at local
 * midnight, seconds elapsed since that midnight, and a seconds string turned into date text, with
 * null giving an empty string.
 */
package com.garnora.merchant.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The time ranges that the order and turnover lists ask the server for. */
public class TimeFormatUtilTest {

    @Test
    public void rangesStartAtLocalMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis() / 1000;
        assertEquals(today, TimeFormatUtil.Instance.getDistanceStamp("order_today"));
        // Six days back from today's midnight, so the week spans seven days with today; the 3600 s
        // tolerance allows for a daylight-saving change within those days.
        assertEquals(today - 6 * 86400L, TimeFormatUtil.Instance.getDistanceStamp("order_last_week"), 3600);

        long sinceMidnight = System.currentTimeMillis() / 1000 - today;
        // The clock moves between the two reads of the current time, so one second of difference
        // is allowed.
        assertTrue(Math.abs(TimeFormatUtil.Instance.getDistance("order_today") - sinceMidnight) <= 1);
        assertEquals(0, TimeFormatUtil.Instance.getDistance("unknown"));
    }

    @Test
    public void timeStampInSecondsBecomesDate() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds too, so the division by 1000 is exact.
        c.clear();
        c.set(2026, Calendar.MARCH, 4, 5, 6, 7);
        assertEquals("2026-03-04 05:06:07",
                TimeFormatUtil.Instance.timeStamp2Date(String.valueOf(c.getTimeInMillis() / 1000)));
        assertEquals("", TimeFormatUtil.Instance.timeStamp2Date(null));
    }
}
