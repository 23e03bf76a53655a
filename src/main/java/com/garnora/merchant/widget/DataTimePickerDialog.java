/*
 * A bottom dialog for picking a start and an end date-time with one DatePicker and one TimePicker.
 * Tapping the start or end label selects which group of fields the pickers write into. Each picker
 * change updates that group and rewrites that label's text. On Done, the two label texts are
 * parsed back; if the end is later than the start, both texts and their timestamps go to the
 * listener and the dialog closes. Validation and the callback read the label text, not the int
 * fields.
 */
package com.garnora.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.merchant.R;
import com.garnora.merchant.utils.NumberUtils;
import com.garnora.merchant.utils.ScreenUtil;
import com.garnora.merchant.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataTimePickerDialog extends Dialog {

    @BindView(R.id.tvCancle)
    TextView mTvCancle;
    @BindView(R.id.tvDone)
    TextView mTvDone;
    @BindView(R.id.tvBegainTime)
    TextView mTvOpenTiem;
    @BindView(R.id.tvOverTime)
    TextView mTvCloseTiem;
    @BindView(R.id.timePicker)
    TimePicker mTimePicker;
    @BindView(R.id.dataPicker)
    DatePicker mDatePicker;
    private Unbinder unbinder;
    private int startYear;
    private int endYear;
    /**
     * Month fields hold 1 to 12, converted from the 0-based months that Calendar and DatePicker
     * use.
     */
    private int startMonth;
    private int endMonth;
    private int startDay;
    private int endDay;

    /**
     * Set to -1 until initDefaults fills them with the current hour and minute.
     */
    private int startHour = -1;
    private int startMinute = -1;
    private int endHour = -1;
    private int endMinute = -1;

    public DataTimePickerDialog(@NonNull Context context) {
        super(context, R.style.noTitleDialog);
    }

    /**
     * Decides which field group setTime and setDate write and which label updateTimeText rewrites.
     * It starts on the start label.
     */
    private boolean isStartSelected = true;

    /**
     * Called for every TimePicker change. It writes only the group currently selected, then
     * refreshes that group's label.
     */
    private void setTime(int hourOfDay, int minute) {
        if (isStartSelected) {
            startHour = hourOfDay;
            startMinute = minute;
        } else {
            endHour = hourOfDay;
            endMinute = minute;
        }
        updateTimeText();
    }

    private void setDate(int year, int monthOfYear, int dayOfMonth) {
        if (isStartSelected) {
            startYear = year;
            // DatePicker months are 0-based, so March arrives as 2 and is stored as 3.
            startMonth = monthOfYear + 1;
            startDay = dayOfMonth;
        } else {
            endYear = year;
            endMonth = monthOfYear + 1;
            endDay = dayOfMonth;
        }
        updateTimeText();
    }

    private void initTimePicker() {
        // The 24-hour view keeps hourOfDay in 0 to 23, which matches the HH field in the parse
        // pattern.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                setTime(hourOfDay, minute);
            }
        });
    }


    private void initDatePicker() {
        // initDefaults runs first, so the labels and fields already hold the current time before
        // any picker change can overwrite them.
        initDefaults();
        mDatePicker.setClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDatePicker.setClipToOutline(true);
        }
        Calendar calendar = Calendar.getInstance();
        // The picker starts on today's date, and every later change is sent to setDate.
        mDatePicker.init(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                setDate(year, monthOfYear, dayOfMonth);
            }
        });
    }


    /**
     * Rewrites only the selected label. Months and days get a leading zero, but hours and minutes
     * do not, so 9:05 is written as 9:5. The HH:mm parser still reads that, because
     * SimpleDateFormat ignores the pattern's digit count when parsing numbers.
     */
    private void updateTimeText() {
        if (isStartSelected) {
            StringBuffer startBuffer = new StringBuffer();
            mTvOpenTiem.setText(startBuffer.append(startYear)
                    .append(startMonth <= 9 ? "-0" : "-")
                    .append(startMonth)
                    .append(startDay <= 9 ? "-0" : "-")
                    .append(startDay)
                    .append(" ")
                    .append(startHour)
                    .append(":")
                    .append(startMinute));
        } else {
            StringBuffer endBuffer = new StringBuffer();
            mTvCloseTiem.setText(endBuffer.append(endYear)
                    .append(endMonth <= 9 ? "-0" : "-")
                    .append(endMonth)
                    .append(endDay <= 9 ? "-0" : "-")
                    .append(endDay)
                    .append(" ")
                    .append(endHour)
                    .append(":")
                    .append(endMinute));
        }
    }


    /**
     * Both labels are parsed with the same pattern, and the difference must be strictly positive.
     * For example, start 10:00 and end 10:00 give 0, which shows the toast. A label that fails to
     * parse makes the method return false with no toast.
     */
    private boolean validateTimeRange() {
        boolean validate = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String mEndTime = mTvCloseTiem.getText().toString();
        String mStartTime = mTvOpenTiem.getText().toString();
        try {
            Date end = sdf.parse(mEndTime);
            Date start = sdf.parse(mStartTime);
            long usedTime = end.getTime() - start.getTime();
            if (usedTime > 0) {
                validate = true;
            } else {
                ToastUtils.showShort("结束时间不能早于开始时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return validate;

    }


    /**
     * Puts the current minute into both labels and both field groups. As a result, pressing Done
     * without changes gives equal start and end times, which fails validation.
     */
    public void initDefaults() {
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateTime = formate.format(new Date());
        mTvOpenTiem.setText(currentDateTime);
        mTvCloseTiem.setText(currentDateTime);
        try {
            Date minDate = formate.parse("");

            mDatePicker.setMinDate(minDate.getTime());

            Date maxDate = formate.parse("");
            mDatePicker.setMaxDate(maxDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.MONTH is 0-based, hence the +1, the same as in setDate.
        Calendar calendar = Calendar.getInstance();
        startYear = calendar.get(calendar.YEAR);
        startMonth = calendar.get(calendar.MONTH) + 1;
        startDay = calendar.get(calendar.DAY_OF_MONTH);
        startHour = calendar.get(calendar.HOUR_OF_DAY);
        startMinute = calendar.get(calendar.MINUTE);


        endYear = calendar.get(calendar.YEAR);
        endMonth = calendar.get(calendar.MONTH) + 1;
        endDay = calendar.get(calendar.DAY_OF_MONTH);
        endHour = calendar.get(calendar.HOUR_OF_DAY);
        endMinute = calendar.get(calendar.MINUTE);

    }


    public void setOnDateTimeSelectedListener(DateTimeSelectListener listener) {
        this.listener = listener;
    }

    private DateTimeSelectListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with a null parent, so it has no layout params until setContentView
        // attaches it. That is why getLayoutParams is called after setContentView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_data_time_picker, null);
        // Fills the @BindView fields and hooks up onViewClicked. Both init calls below depend on
        // these views.
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Full screen width and 300dp tall, placed at the bottom of the window.
        layoutParams.width = ScreenUtil.Instance.getScreenWidth();
        layoutParams.height = ScreenUtil.Instance.dip2px(300);
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initTimePicker();
        initDatePicker();
    }


    @OnClick({R.id.tvCancle, R.id.tvDone, R.id.tvBegainTime, R.id.tvOverTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                dismiss();
                break;
            case R.id.tvDone:
                //验证合法性，并回调
                if (validateTimeRange()) {
                    if (listener != null) {
                        // The strings are read again from the labels after validation and
                        // converted to timestamps by NumberUtils.dateToStemp.
                        String begainTime = mTvOpenTiem.getText().toString();
                        String endTime = mTvCloseTiem.getText().toString();
                        long begainLongTime = NumberUtils.Instance.dateToStemp(begainTime);
                        long endLongTime = NumberUtils.Instance.dateToStemp(endTime);
                        listener.onDateTimeSelected(begainTime, endTime, begainLongTime, endLongTime);
                    }
                    // Reached only when the range is valid. An invalid range leaves the dialog
                    // open so the user can correct it.
                    dismiss();
                }
                break;
            case R.id.tvBegainTime:
                //开始时间
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                isStartSelected = true;
                break;
            case R.id.tvOverTime:
                //结束时间
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                isStartSelected = false;
                break;
        }
    }

    public interface DateTimeSelectListener {

        /**
         * Receives the two label strings together with the timestamps made from them.
         */
        void onDateTimeSelected(String startTime, String endTime, long startStemp, long endStamp);

    }


}
