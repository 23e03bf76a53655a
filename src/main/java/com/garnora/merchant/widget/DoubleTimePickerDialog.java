/*
 * Shows a bottom dialog for choosing an opening time and a closing time with one 24-hour
 * TimePicker. Tapping a label picks which hour and minute pair the picker updates (selectingOpen),
 * and each picker change rewrites that label and pair. setTimes can seed both pairs from H:M
 * strings once onCreate has bound the views. Done accepts only a closing time strictly later than
 * the opening time, then reports all four numbers as strings.
 */
package com.garnora.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class DoubleTimePickerDialog extends Dialog {
    @BindView(R.id.tvCancle)
    TextView mTvCancle;
    @BindView(R.id.tvDone)
    TextView mTvDone;
    @BindView(R.id.tvOpenTiem)
    TextView mTvOpenTiem;
    @BindView(R.id.tvCloseTiem)
    TextView mTvCloseTiem;
    @BindView(R.id.timePicker)
    TimePicker mTimePicker;

    private OnTimeRangeListener confirmListener;
    /**
     * -1 marks a value not yet set; these four are what Done reports and what isRangeValid
     * compares.
     */
    private int openHour = -1;
    private int openMinute = -1;
    private int closeHour = -1;
    private int closeMinute = -1;

    private Unbinder unbinder;

    /**
     * Chooses the pair updateTimeText writes to; starts on opening.
     */
    private boolean selectingOpen = true;


    /**
     * Unbinds, then dismisses if showing. unbinder is not cleared, so a second call reaches a
     * binding that is already cleared, which throws.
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
    public void setConfirmListener(OnTimeRangeListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Needs the views bound in onCreate. Each non-empty value must have the form H:M; a value
     * without a colon has no second element and throws. The closing time is stored and shown as
     * given. For the opening time, selectingOpen is forced true while the picker moves, so any
     * change callback writes the open pair even if the close label was active, and is then
     * restored. pickTime, which picks the pair by whether the label contains 开, then reads the
     * picker back.
     */
    public void setTimes(String openTime,String closeTime) {
        // [0]:hour, [1]:minute
        if(!TextUtils.isEmpty(closeTime)) {
            String[] closeTimeArr = closeTime.split(":");
            closeHour= Integer.parseInt(NumberUtils.Instance.checkCharIsNumeric(closeTimeArr[0]));
            closeMinute= Integer.parseInt(NumberUtils.Instance.checkCharIsNumeric(closeTimeArr[1]));
            mTvCloseTiem.setText("闭店时间:" + closeTime);
        }
        if(!TextUtils.isEmpty(openTime)) {
            String[] openTimeArr = openTime.split(":");
            openHour= Integer.parseInt(NumberUtils.Instance.checkCharIsNumeric(openTimeArr[0]));
            openMinute= Integer.parseInt(NumberUtils.Instance.checkCharIsNumeric(openTimeArr[1]));
            boolean wasSelectingOpen = selectingOpen;
            selectingOpen = true;
            int pickedMinute = openMinute;
            mTimePicker.setCurrentHour(openHour);
            mTimePicker.setCurrentMinute(pickedMinute);
            selectingOpen = wasSelectingOpen;
            pickTime(mTvOpenTiem);
        }
    }

    public DoubleTimePickerDialog(Context context) {
        super(context, R.style.noTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popuwindow_time_picker, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ScreenUtil.Instance.getScreenWidth();
        // Full width, 250 dp tall and anchored at the bottom; getLayoutParams only works after
        // setContentView has given the parentless view its params.
        layoutParams.height = ScreenUtil.Instance.dip2px(250);
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);

        // 24-hour mode, so the listener gets hours 0 to 23 and the stored hours need no AM/PM
        // handling.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                updateTimeText(hour, minute);
            }
        });
    }

    /**
     * The label text is not zero-padded: hour 9 and minute 5 show as 9:5.
     */
    private void updateTimeText(int hour, int minute) {
        if (selectingOpen) {
            mTvOpenTiem.setText("开店时间:" + hour + ":" + minute);
            openHour = hour;
            openMinute = minute;
        } else {
            mTvCloseTiem.setText("闭店时间:" + hour + ":" + minute);
            closeHour = hour;
            closeMinute = minute;
        }
    }

    @OnClick({R.id.tvOpenTiem, R.id.tvCloseTiem, R.id.tvCancle, R.id.tvDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOpenTiem:
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                // Label taps only change the target pair and the colours; the picker keeps its
                // current time, and no value changes until the picker is turned.
                selectingOpen = true;
                break;
            case R.id.tvCloseTiem:
                mTvOpenTiem.setTextColor(getContext().getResources().getColor(R.color.color999999));
                mTvCloseTiem.setTextColor(getContext().getResources().getColor(R.color.dialog_blue));
                selectingOpen = false;
                break;
            case R.id.tvCancle:
                dismiss();
                break;
            case R.id.tvDone:
                if (isRangeValid()) {
                    // Values go out as plain decimal strings without padding, so 9 and 5 become
                    // "9" and "5".
                    confirmListener.onTimeRangeSelected(String.valueOf(openHour),
                            String.valueOf(openMinute),
                            String.valueOf(closeHour),String.valueOf(closeMinute));
                    dismiss();
                }
                break;
        }
    }
    /**
     * Chooses the pair by whether the label text contains 开 (present in the opening prefix, absent
     * from the closing one) rather than by selectingOpen. It then copies the picker's current time
     * into that pair and label.
     */
    private void pickTime(TextView pickTypeView) {
        Integer hour = mTimePicker.getCurrentHour();
        Integer minute = mTimePicker.getCurrentMinute();
        if (pickTypeView.getText().toString().contains("开")) {
            openHour = hour;
            openMinute = minute;
            pickTypeView.setText("开店时间:" + hour + ":" + minute);
        } else {
            closeHour = hour;
            closeMinute = minute;
            pickTypeView.setText("闭店时间:" + hour + ":" + minute);
        }
    }

    /**
     * Compares hours first, then minutes: a later closing hour is valid, and equal hours need a
     * later minute. For example, 9:30 to 22:00 gives a 13-hour gap and passes, while 9:30 to 9:15
     * gives 0 hours and -15 minutes and fails. Equal times fail too, as do two unset -1 pairs.
     */
    private boolean isRangeValid() {
        boolean isRangeValid = true;
        int hourGap = closeHour - openHour;
        int minGap = closeMinute - openMinute;
        if (hourGap > 0 ||
                hourGap == 0 && minGap > 0) {
            isRangeValid = true;
        } else {
            isRangeValid = false;

            ToastUtils.show("闭店时间要晚于开店时间");
        }
        return isRangeValid;
    }

    /**
     * Receives the open hour, open minute, close hour and close minute as decimal strings.
     */
    public interface OnTimeRangeListener {
        void onTimeRangeSelected(String openHour, String openMinute, String closeHour, String closeMinute);
    }
}
