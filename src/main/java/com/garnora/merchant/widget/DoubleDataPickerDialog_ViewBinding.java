/*
 * Connects DoubleDataPickerDialog's annotated fields and click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it to
 * the dialog's field. Each of the five text views also gets a debouncing click listener that
 * forwards to onViewClicked, and is kept here so unbind can detach it. The date picker gets only a
 * field.
 */
package com.garnora.merchant.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class DoubleDataPickerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; nulling it marks the binding as spent.
   */
  private DoubleDataPickerDialog target;

  private View cancleView;

  private View doneView;

  private View begainTimeView;

  private View overTimeView;

  private View clearView;

  @UiThread
  public DoubleDataPickerDialog_ViewBinding(DoubleDataPickerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, naming the field and method from this
    // description in the message; castView likewise rejects a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tvCancle, "field 'mTvCancle'", TextView.class);
    cancleView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs, so a quick double tap on Done is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'mTvDone' and method 'onViewClicked'");
    target.mTvDone = Utils.castView(view, R.id.tvDone, "field 'mTvDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBegainTime, "field 'mTvOpenTiem' and method 'onViewClicked'");
    target.mTvOpenTiem = Utils.castView(view, R.id.tvBegainTime, "field 'mTvOpenTiem'", TextView.class);
    begainTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOverTime, "field 'mTvCloseTiem' and method 'onViewClicked'");
    target.mTvCloseTiem = Utils.castView(view, R.id.tvOverTime, "field 'mTvCloseTiem'", TextView.class);
    overTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.tvClear, "field 'mTvClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No click handler here; date changes reach the dialog through the listener set in
    // setupDatePicker.
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.dataPicker, "field 'mDatePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleDataPickerDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields cleared, none of the dialog's view-touching methods may run after unbind.
    target.mTvCancle = null;
    target.mTvDone = null;
    target.mTvOpenTiem = null;
    target.mTvCloseTiem = null;
    target.mTvClear = null;
    target.mDatePicker = null;

    // Removing the listeners stops the views from holding on to the dialog after unbind.
    cancleView.setOnClickListener(null);
    cancleView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    begainTimeView.setOnClickListener(null);
    begainTimeView = null;
    overTimeView.setOnClickListener(null);
    overTimeView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
