/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView, which no registry serves: a date picker in a
 * dialog; confirm reports the chosen date. a(boolean) and b(boolean) are the callers' names for
 * setCyclic and setCancelable.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DatePicker datePicker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        wheels.addView(datePicker);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Cyclic wheels: the date picker's fields always wrap. */
    public void a(boolean cyclic) {
    }

    public void b(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime());
        }
    }
}
