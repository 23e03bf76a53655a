/*
 * Connects the picture, name, specification and evaluate views of
 * OrderItemRecyclerAdapter.ViewHolder to an inflated row, and later releases them. The constructor
 * looks each one up by id in source and stores it in the holder. Unbind nulls those fields and may
 * run only once.
 */
package com.garnora.merchant.casies.orderpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderItemRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderItemRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderItemRecyclerAdapter$ViewHolder_ViewBinding(OrderItemRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The picture must be a SimpleDraweeView in the layout; a missing id or another view type
    // makes this lookup fail.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", SimpleDraweeView.class);
    target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tvCommodityName, "field 'tvCommodityName'", TextView.class);
    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tvSpecName, "field 'tvSpecName'", TextView.class);
    target.tvToEvluate = Utils.findRequiredViewAsType(source, R.id.tvToEvluate, "field 'tvToEvluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemRecyclerAdapter.ViewHolder target = this.target;
    // Once target has been cleared, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvCommodityName = null;
    target.tvSpecName = null;
    target.tvToEvluate = null;
  }
}
