/*
 * Wires DoubleTimePickerDialog's annotated fields and click handler to views in its inflated
 * layout, and undoes that on unbind. Each of the four text views is found by id, stored in the
 * dialog's field and given a debouncing listener that forwards to onViewClicked. The view is also
 * kept here so unbind can remove that listener. The TimePicker gets only a field.
 */
package com.garnora.merchant.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class DoubleTimePickerDialog_ViewBinding implements Unbinder {
  private DoubleTimePickerDialog target;

  private View cancleView;

  private View doneView;

  private View openTiemView;

  private View closeTiemView;

  @UiThread
  public DoubleTimePickerDialog_ViewBinding(DoubleTimePickerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view is not a TextView; the description string names
    // the field in the message.
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = Utils.castView(view, R.id.tvCancle, "field 'mTvCancle'", TextView.class);
    cancleView = view;
    // Debounced: a repeat click that arrives before the posted re-enable runs is dropped.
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
    view = Utils.findRequiredView(source, R.id.tvOpenTiem, "field 'mTvOpenTiem' and method 'onViewClicked'");
    target.mTvOpenTiem = Utils.castView(view, R.id.tvOpenTiem, "field 'mTvOpenTiem'", TextView.class);
    openTiemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCloseTiem, "field 'mTvCloseTiem' and method 'onViewClicked'");
    target.mTvCloseTiem = Utils.castView(view, R.id.tvCloseTiem, "field 'mTvCloseTiem'", TextView.class);
    closeTiemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Time changes reach the dialog through the listener set in its onCreate, not through this
    // binding.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleTimePickerDialog target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancle = null;
    target.mTvDone = null;
    target.mTvOpenTiem = null;
    target.mTvCloseTiem = null;
    target.mTimePicker = null;

    // Detaching the listeners drops the views' references to the dialog.
    cancleView.setOnClickListener(null);
    cancleView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    openTiemView.setOnClickListener(null);
    openTiemView = null;
    closeTiemView.setOnClickListener(null);
    closeTiemView = null;
  }
}
