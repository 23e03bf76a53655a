/*
 * Shows a bottom dialog where the user picks a start date and an end date with one shared
 * DatePicker. Tapping a date label chooses which label the picker writes to (selectingOpenTime),
 * and each picker change writes a yyyy-MM-dd string into that label. Done checks the two label
 * texts and passes them to confirmListener, or passes a null pair once the range has been cleared
 * (unlimited). Clear either hands off to clearListener or resets both labels to placeholders and
 * hides the picker. Views are bound in onCreate, so any method that touches views needs the dialog
 * created first.
 */
package com.garnora.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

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

public class DoubleDataPickerDialog extends Dialog {
    @BindView(R.id.tvCancle)
    TextView mTvCancle;
    @BindView(R.id.tvDone)
    TextView mTvDone;
    @BindView(R.id.tvBegainTime)
    TextView mTvOpenTiem;
    @BindView(R.id.tvOverTime)
    TextView mTvCloseTiem;
    @BindView(R.id.dataPicker)
    DatePicker mDatePicker;

    @BindView(R.id.tvClear)
    TextView mTvClear;

    private boolean selectingOpenTime = true; // true: choosing opening date, false: closing date
    private OnDateRangeListener confirmListener;
    /**
     * Optional; when it is null, Clear resets the labels instead of closing the dialog.
     */
    private OnDateRangeListener clearListener;
    /**
     * Set only by resetDates and cleared by either label tap; while it is true, Done reports a
     * null start and end without checking the labels.
     */
    private boolean unlimited; // mean any date is ok

    /**
     * Set in onCreate from ButterKnife.bind; unbind clears the bound view fields and their click
     * listeners.
     */
    private Unbinder unbinder;

    public DoubleDataPickerDialog(Context context) {
        super(context, R.style.noTitleDialog);
    }


    /**
     * Unbinds before dismissing. unbinder is not cleared, so a second call reaches unbind again,
     * which throws once the bindings are gone; call this once.
     */
    public void release(){
        if(unbinder!=null){
            unbinder.unbind();
        }
        if(isShowing()){
            dismiss();
        }
    }

    /**
     * 设置"确认"点击监听器
     */
    public void setConfirmListener(OnDateRangeListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 设置开始和结束日期文本
     */
    public void setDateText(String datText) {
        // Writes the same text to both labels; onCreate uses it to show today's formatted date in
        // each.
        mTvOpenTiem.setText(datText);
        mTvCloseTiem.setText(datText);
    }


    public void setClearListener(OnDateRangeListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the view has no layout params until setContentView attaches
        // it; getLayoutParams must come after that call.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_data_picker, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Full screen width and a 300 dp height, anchored to the bottom by the gravity set below.
        layoutParams.width = ScreenUtil.Instance.getScreenWidth();
        layoutParams.height = ScreenUtil.Instance.dip2px(300);
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        long todayData = System.currentTimeMillis();

        // isRangeValid parses the labels back with this same pattern, so the label format and the
        // parsing must stay in step.
        SimpleDateFormat dataFormate = new SimpleDateFormat("yyyy-MM-dd");
        String today = dataFormate.format(todayData);
        setDateText(today);
        Date min;
        try {
            // The picker range runs from this fixed earliest day up to the current moment; a parse
            // failure would only log and leave the range unset.
            min = dataFormate.parse("2016-01-01");
            mDatePicker.setMinDate(min.getTime());
            mDatePicker.setMaxDate(todayData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setupDatePicker();
    }

    private void setupDatePicker() {
        mDatePicker.setClickable(false);
        int sdkVersion = Build.VERSION.SDK_INT;
        // setClipToOutline exists only from API 21, hence the version check.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            mDatePicker.setClipToOutline(true);
        }

        Calendar now = Calendar.getInstance();
        // Starts on the current day; the listener gets a zero-based month, which updateDateText
        // converts.
        mDatePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker dataPicker, int year, int monthSubOne, int day) {
                        updateDateText(year, monthSubOne, day);
                    }
                });
    }

    /**
     * Builds the yyyy-MM-dd text by hand. monthSubOne is zero-based, so values up to 8 (months 1
     * to 9) get a leading zero: 8 becomes -09 and 9 becomes -10. Days up to 9 are padded the same
     * way, so 5 becomes -05.
     */
    private void updateDateText(int year, int monthSubOne, int day) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(year);
        if (monthSubOne <= 8) {
            buffer.append("-0").append(monthSubOne + 1);
        } else {
            buffer.append("-").append(monthSubOne + 1);
        }
        if (day <= 9) {
            buffer.append("-0").append(day);
        } else {
            buffer.append("-").append(day);
        }

        // The text goes only to the label chosen by the last label tap.
        if (selectingOpenTime) {
            mTvOpenTiem.setText(buffer.toString());
        } else {
            mTvCloseTiem.setText(buffer.toString());
        }
    }

    @OnClick({R.id.tvCancle, R.id.tvDone, R.id.tvBegainTime, R.id.tvOverTime, R.id.tvClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                dismiss();
                break;
            case R.id.tvDone:
                // A cleared range skips validation and reports null for both ends.
                if (unlimited) { // 不限定起始时间
                    confirmListener.onDateRangeSelected(null, null);
                    dismiss();
                    break;
                }
                // On failure isRangeValid has already shown a message, and the dialog stays open.
                if (!isRangeValid()) {
                    break;
                } else {
                    // Passes the label texts unchanged, in yyyy-MM-dd form.
                    confirmListener.onDateRangeSelected(
                            mTvOpenTiem.getText().toString(),
                            mTvCloseTiem.getText().toString());
                    dismiss();
                }
                break;
            case R.id.tvBegainTime:
                // Choosing a label ends the cleared state and shows and re-enables the picker that
                // resetDates hid; the picker is not moved to that label's date.
                unlimited = false;
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                selectingOpenTime = true;
                if (mDatePicker.getVisibility() != View.VISIBLE) {
                    mDatePicker.setEnabled(true);
                    mDatePicker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvOverTime:
                unlimited = false;
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                // Same as the start case, but aimed at the end label.
                selectingOpenTime = false;
                if (mDatePicker.getVisibility() != View.VISIBLE) {
                    mDatePicker.setEnabled(true);
                    mDatePicker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvClear:
                if (clearListener != null) {
                    // With a listener, Clear reports NumberUtils.Instance.getTodayData() as both
                    // start and end and closes the dialog; without one it resets the labels and
                    // keeps the dialog open.
                    clearListener.onDateRangeSelected(NumberUtils.Instance.getTodayData(), NumberUtils.Instance.getTodayData());
                    dismiss();
                } else {
                    resetDates();
                }
                break;
        }
    }

    /**
     * The placeholder labels from resetDates contain 开始 or 结束, so those substrings mark an end
     * that has not been picked. Otherwise both labels are parsed with the yyyy-MM-dd pattern and
     * compared in milliseconds. An equal start and end passes; only an end earlier than the start
     * fails. An unparsable label shows a message and closes the dialog.
     */
    private boolean isRangeValid() {
        boolean valid = true;
        String begainTime = mTvOpenTiem.getText().toString();
        String endTime = mTvCloseTiem.getText().toString();
        if (begainTime.contains("开始")) {
            ToastUtils.show("请选择开始时间");
            valid = false;
        } else if (endTime.contains("结束")) {
            ToastUtils.show("请选择结束时间");
            valid = false;
        } else {
            SimpleDateFormat dataFormate = new SimpleDateFormat("yyyy-MM-dd");
            long begain;
            long end;
            try {
                begain = dataFormate.parse(begainTime).getTime();
                end = dataFormate.parse(endTime).getTime();
                if (end < begain) {
                    ToastUtils.show("结束时间不能早于开始时间");
                    valid = false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                valid = false;
                ToastUtils.show("数据异常，请重新选择");
                dismiss();
            }
        }
        return valid;
    }

    /**
     * Receives the start and end text; from Done both are null when the range was cleared.
     */
    public interface OnDateRangeListener {
        void onDateRangeSelected(String startTime, String endTime);
    }

    /**
     * 恢复默认设置
     */
    private void resetDates() {
        // Marks the range as open and shows placeholder text whose substrings isRangeValid looks
        // for. It also greys both labels and hides and disables the picker until a label is
        // tapped.
        unlimited = true;
        mTvOpenTiem.setText("开始日期");
        mTvCloseTiem.setText("结束日期");
        mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
        mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
        mDatePicker.setVisibility(View.INVISIBLE);
        mDatePicker.setEnabled(false);
    }
}
