/*
 * Links CommodityOrderDetailActivity's view fields to the layout on bind and nulls them in unbind.
 * Every lookup is required, so a layout missing any of these ids fails on bind with an exception
 * naming the field. dividerView and rlBottom are fetched as plain Views with no type check.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.CHExpanableView;

public class CommodityOrderDetailActivity_ViewBinding implements Unbinder {
  private CommodityOrderDetailActivity target;

  @UiThread
  public CommodityOrderDetailActivity_ViewBinding(CommodityOrderDetailActivity target,
      View source) {
    this.target = target;

    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
    // The expandable list must be a CHExpanableView in the layout, or this typed lookup fails.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", CHExpanableView.class);
    target.mTvPayOrder = Utils.findRequiredViewAsType(source, R.id.tvPayOrder, "field 'mTvPayOrder'", TextView.class);
    target.mTvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tvCancleOrder, "field 'mTvCancleOrder'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'mDividerView'");
    target.mRlBottom = Utils.findRequiredView(source, R.id.rlBottom, "field 'mRlBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityOrderDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderStatus = null;
    target.mExpandableListView = null;
    target.mTvPayOrder = null;
    target.mTvCancleOrder = null;
    target.mDividerView = null;
    target.mRlBottom = null;
  }
}
