/*
 * Wraps a TimePickerView in year-month-day mode that opens on the current date. Each selection
 * goes to the single listener set through setOnTimeSelectedListener, together with the date as
 * formatted text. release dismisses the picker and drops the listener, so later selections go
 * nowhere.
 */
package com.garnora.merchant.business;

import android.app.Activity;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A year-month-day picker; the chosen day is handed on as a Date and as "yyyy-MM-dd".
 */
public class DatePicker2 {

    public interface OnTimeSelectedListener {
        void onTimeSelected(Date date, String dateStr);
    }

    private TimePickerView pickerView;
    private OnTimeSelectedListener listener;

    public DatePicker2(Activity activity) {
        pickerView = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setTime(new Date());
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A selection made before a listener is set, or after release, is dropped.
                if (listener != null) {
                    // A new formatter is built for each selection, and the fixed locale keeps the
                    // text independent of the device's locale setting.
                    listener.onTimeSelected(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                }
            }
        });
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        pickerView.show();
    }

    public void dismiss() {
        pickerView.dismiss();
    }

    public void release() {
        dismiss();
        listener = null;
    }
}
