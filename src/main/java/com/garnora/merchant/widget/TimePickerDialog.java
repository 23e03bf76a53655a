/*
 * Shows a no-title dialog with two 24-hour TimePickers for the start and end of a time range.
 * onCreate sets the layout, initViews finds the pickers and buttons and narrows the NumberPicker
 * columns inside each picker, and setListeners sends both buttons to onClick. setTimeRange reads
 * the pickers found in initViews, so it works only after onCreate has run, for example after
 * show(). OK passes the four picked values as unpadded decimal strings to the confirm listener,
 * and Cancel only calls the cancel listener; onClick itself never dismisses the dialog.
 */
package com.garnora.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garnora.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog extends Dialog implements View.OnClickListener {

	/**
	 * Called from onClick when the cancel view is tapped; the dialog does not close itself, so an
	 * implementation that wants it closed must dismiss it.
	 */
	public interface CancelListener {
		public void onCancel();
	}
	
	/**
	 * Receives String.valueOf of each picker value, so 9:05 arrives as "9" and "5", not
	 * zero-padded.
	 */
	public interface TimeSelectedListener {
		public void onTimeSelected(String startHourString,
		String startMinuteString, String endHourString, String endMinuteString);
	}
	
	/**
	 * Set in initViews from the dialog layout; they stay null until onCreate has run.
	 */
	private TimePicker startPicker;
	private TimePicker endPicker;
	private TextView cancelButton;
	private TextView okButton;
	
	private CancelListener cancelListener;
	private TimeSelectedListener confirmListener;
	
	/**
	 * Views don't exist yet here; they are looked up in onCreate.
	 */
	public TimePickerDialog(Context context) {
		super(context, R.style.noTitleDialog);
	}
	
	/**
	 * 利用递归的方法查找numberPicker元素对象，子布局中找到的结果优先返回
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
		// Walks the children in order, collecting direct NumberPicker children and searching
		// LinearLayout children recursively. The first LinearLayout whose subtree yields any
		// picker ends the search, and its list is returned in place of anything gathered so far at
		// this level. Other ViewGroup types are not searched.
		List<NumberPicker> numberPickerList = new ArrayList<NumberPicker>();
		// A null group, such as a picker id missing from the layout, gives an empty list, so
		// styling does nothing.
		if (viewGroup == null) {
			return numberPickerList;
		}
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof NumberPicker) {
				numberPickerList.add((NumberPicker) child);
			} else if (child instanceof LinearLayout) {
				List<NumberPicker> result = findNumberPickers((ViewGroup) child);
				if (result.size() > 0) {
					return result;
				}
			}
		}
		return numberPickerList;
	}
	
	private void setListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	
	private void styleNumberPickers(FrameLayout frameLayout){
    	// TimePicker is a FrameLayout, so the picker itself is passed in, and only the pickers
    	// that findNumberPickers returns are resized.
    	List<NumberPicker> pickers = findNumberPickers(frameLayout);
        for( NumberPicker picker: pickers ){
           stylePicker(picker);
        }
    }
	
	/**
	 * 给numberpicker 设定宽度和边距
	 */
	private void stylePicker(NumberPicker picker) {
		// Width 90 and margins 10 are raw pixels, because LayoutParams takes pixel values
		// directly; LinearLayout params suit pickers found under a LinearLayout parent.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(90, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 0, 10, 0);
		picker.setLayoutParams(lp);
	}
	
	private void initViews() {
		cancelButton = (TextView) findViewById(R.id.tvCancle);
		okButton = (TextView) findViewById(R.id.tvOk);
		startPicker = (TimePicker) findViewById(R.id.timePickerStart);
		endPicker = (TimePicker) findViewById(R.id.timePickerEnd);
		
		styleNumberPickers(startPicker);
		styleNumberPickers(endPicker);
		
		// With 24-hour view, the hours set in setTimeRange and read in onClick run from 0 to 23,
		// with no AM/PM column.
		startPicker.setIs24HourView(true);
		endPicker.setIs24HourView(true);
	}
	
	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}
	
	public void setConfirmListener(TimeSelectedListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setTimeRange(String range) {
		// Expects "H:m-H:m". For example " 08:30 - 17:00 " is trimmed and split on '-' into "08:30
		// " and " 17:00", then each part is split on ':' and trimmed to 8, 30, 17 and 0. Input
		// without '-' or ':' throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		String[] array = range.trim().split("-");
		String start = array[0];
		String end = array[1];
		String[] startArray = start.split(":");
		String startHour = startArray[0].trim();
		String startMinute = startArray[1].trim();
		String[] endArray = end.split(":");
		String endHour = endArray[0].trim();
		String endMinute = endArray[1].trim();
		
		startPicker.setCurrentHour(Integer.parseInt(startHour));
		startPicker.setCurrentMinute(Integer.parseInt(startMinute));
		endPicker.setCurrentHour(Integer.parseInt(endHour));
		endPicker.setCurrentMinute(Integer.parseInt(endMinute));
	}
	
	@Override
	public void onClick(View v) {
		// Both listeners are used without a null check, so each must be set before its button can
		// be tapped.
		switch (v.getId()) {
		case R.id.tvCancle:
			cancelListener.onCancel();
			break;
		case R.id.tvOk:
			Integer startHour = startPicker.getCurrentHour();
			Integer startMinute = startPicker.getCurrentMinute();
			Integer endHour = endPicker.getCurrentHour();
			Integer endMinute = endPicker.getCurrentMinute();
			String startHourString = String.valueOf(startHour);
			String startMinuteString = String.valueOf(startMinute);
			String endHourString = String.valueOf(endHour);
			String endMinuteString = String.valueOf(endMinute);
			confirmListener.onTimeSelected(startHourString, startMinuteString, endHourString, endMinuteString);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which finds views by id in it; taps outside the
		// dialog don't close it.
		setContentView(R.layout.time_picker_dialog);
		setCanceledOnTouchOutside(false);
		
		initViews();
		setListeners();
	}
}
