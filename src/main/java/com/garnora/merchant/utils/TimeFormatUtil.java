/*
 * Formats dates for display and computes day-aligned time windows keyed by type strings. Display
 * strings drop the year when the date falls in the current year. The window methods start from
 * local midnight today and step back 6 or 30 days depending on the key. They return either the
 * seconds elapsed since the window start or the start itself as Unix seconds.
 */
package com.garnora.merchant.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public enum TimeFormatUtil {

    Instance;

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private boolean isSameYear(Date date1, Date date2) {
        // getYear counts years since 1900 in the default time zone; a zero difference means the
        // same calendar year.
        if (date1.getYear() - date2.getYear() == 0) {
            return true;
        }
        return false;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private TimeFormatUtil() {
    }

    public String formatDateToSimpleString(Date date) {
        Date now = new Date();
        return isSameYear(now, date) ?
                formatterData("M-d HH:mm", date.getTime()) : formatterData("yyyy-M-d HH:mm", date.getTime());
    }

    public String formatDateToString(Date date) {
        String dstr;
        if (date == null) {
            // A null date gives the fixed text "1-1".
            dstr = "1-1";
        } else {
            Date now = new Date();

            //获得两个时间的毫秒时间差异
            long diff = now.getTime() - date.getTime();
            // Taking the absolute value treats future and past dates alike.
            diff = Math.abs(diff);
            long day = toDays(diff);//计算差多少天
            long hour = toHours(diff);//计算差多少小时
            long min = toMinutes(diff) - day * 24 * 60 - hour * 60;
            dstr = isSameYear(now, date) ?
                    formatterData("M-d", date.getTime()) : formatterData("yyyy-M-d", date.getTime());
        }
        return dstr;
    }

    public String formatterData(String formater, long date) {
        // A new formatter is built on every call, using the default locale and time zone; format
        // accepts the long because DateFormat formats a Number as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(formater);
        return sdf.format(date);
    }


    public long getDistance(String type) {
        Calendar calendar = Calendar.getInstance();
        // Zeroing both hour fields, the minutes, the seconds and the milliseconds moves the
        // calendar to local midnight today.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long curr_mis = System.currentTimeMillis();
        long date = 0;
        if (type.equals("order_today")) {
            long zeroInMis = calendar.getTimeInMillis();
            // At 10:30:00 this gives (10*3600 + 30*60) = 37800 seconds; any unrecognised type
            // leaves the result at 0.
            date = (curr_mis - zeroInMis) / 1000;
        } else if (type.equals("order_last_week")) {
            // Going back 6 days makes the window cover today plus the six days before it, 7
            // calendar days in all.
            calendar.add(Calendar.DATE, -6);//(一般日期相加减时，利用Calendar类)
            date = (curr_mis - calendar.getTimeInMillis()) / 1000;
        } else if (type.equals("order_last_month")) {
            calendar.add(Calendar.DATE, -30);//(一般日期相加减时，利用Calendar类)
            date = (curr_mis - calendar.getTimeInMillis()) / 1000;
        }
        return date;
    }

    public long getDistanceStamp(String type) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long curr_mis = System.currentTimeMillis();
        long date = 0;
        if (type.equals("order_today")) {
            long zeroInMis = calendar.getTimeInMillis();
            // The start of today as Unix seconds; the other keys step back the same 6 or 30 days
            // before converting.
            date = zeroInMis / 1000;//（一般日期相加减时，利用Calendar类）
        } else if (type.equals("order_last_week")) {
            calendar.add(Calendar.DATE, -6);
            date = calendar.getTimeInMillis() / 1000;//（一般日期相加减时，利用Calendar类）
        } else if (type.equals("order_last_month")) {
            calendar.add(Calendar.DATE, -30);
            date = calendar.getTimeInMillis() / 1000;//（一般日期相加减时，利用Calendar类）
        }
        return date;
    }


    public String timeStamp2Date(String seconds) {
        if (seconds == null || seconds.equals("")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Appending "000" multiplies the seconds by 1000 as text, so "12" becomes 12000 ms;
        // non-numeric input throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

}
