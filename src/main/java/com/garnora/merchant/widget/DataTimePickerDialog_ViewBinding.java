/*
 * Binds the dialog's four clickable TextViews and two pickers from the inflated view into its
 * package-private fields, and sends each of the four clicks to onViewClicked through a
 * DebouncingOnClickListener. The constructor looks up each view by id and throws right away if a
 * view is missing or has the wrong type; the description strings are used in those error messages.
 * unbind clears the target's fields and the click listeners, and throws if it is called a second
 * time.
 */
package com.garnora.merchant.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class DataTimePickerDialog_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound. unbind treats null as the marker that the views are already
   * unbound.
   */
  private DataTimePickerDialog target;

  /**
   * These four views are kept so that unbind can still remove their click listeners after it has
   * cleared the target's fields.
   */
  private View cancelView;
  private View doneView;
  private View openTimeView;
  private View closeTimeView;

  @UiThread
  public DataTimePickerDialog_ViewBinding(DataTimePickerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tvCancle, "field 'mTvCancle'", TextView.class);
    cancelView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(view, R.id.tvDone, "field 'mTvDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBegainTime, "field 'mTvOpenTiem' and method 'onViewClicked'");
    target.mTvOpenTiem = Utils.castView(view, R.id.tvBegainTime, "field 'mTvOpenTiem'", TextView.class);
    openTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOverTime, "field 'mTvCloseTiem' and method 'onViewClicked'");
    target.mTvCloseTiem = Utils.castView(view, R.id.tvOverTime, "field 'mTvCloseTiem'", TextView.class);
    closeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listeners are set on the pickers here. The dialog attaches its own in initTimePicker and
    // initDatePicker.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.dataPicker, "field 'mDatePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataTimePickerDialog target = this.target;
    // A second unbind fails here with a clear message, instead of failing later on the views that
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancle = null;
    target.mTvDone = null;
    target.mTvOpenTiem = null;
    target.mTvCloseTiem = null;
    target.mTimePicker = null;
    target.mDatePicker = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    openTimeView.setOnClickListener(null);
    openTimeView = null;
    closeTimeView.setOnClickListener(null);
    closeTimeView = null;
  }
}
