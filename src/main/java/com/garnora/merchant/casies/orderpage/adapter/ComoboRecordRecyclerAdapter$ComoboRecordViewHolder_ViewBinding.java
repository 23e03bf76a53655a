/*
 * Connects the four text fields of ComoboRecordViewHolder to the views of an inflated row, and
 * later releases them. The constructor looks up each view by id in source and stores it in the
 * holder's field. Unbind nulls those fields and may run only once per binding.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ComoboRecordRecyclerAdapter$ComoboRecordViewHolder_ViewBinding implements Unbinder {
  private ComoboRecordRecyclerAdapter.ComoboRecordViewHolder target;

  @UiThread
  public ComoboRecordRecyclerAdapter$ComoboRecordViewHolder_ViewBinding(ComoboRecordRecyclerAdapter.ComoboRecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'mTvServiceName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComoboRecordRecyclerAdapter.ComoboRecordViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;
    target.mTvServiceName = null;
    target.mTvTime = null;
    target.mTvMoney = null;
  }
}
