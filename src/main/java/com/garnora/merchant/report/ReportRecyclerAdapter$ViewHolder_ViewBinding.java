/*
 * Implements ButterKnife's Unbinder for ReportRecyclerAdapter.ViewHolder. The constructor looks up
 * the holder's four TextViews by id in the source view, and unbind clears them.
 */
package com.garnora.merchant.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ReportRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportRecyclerAdapter.ViewHolder holder;

  @UiThread
  public ReportRecyclerAdapter$ViewHolder_ViewBinding(ReportRecyclerAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name is used in that error message.
    holder.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'tvServiceName'", TextView.class);
    holder.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    holder.tvEmployer = Utils.findRequiredViewAsType(source, R.id.tvEmployer, "field 'tvEmployer'", TextView.class);
    holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportRecyclerAdapter.ViewHolder holder = this.holder;
    // A second unbind throws because the first call already cleared the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a repeated call fails before touching
    // anything.
    this.holder = null;

    holder.tvServiceName = null;
    holder.tvServiceTime = null;
    holder.tvEmployer = null;
    holder.tvPrice = null;
  }
}
