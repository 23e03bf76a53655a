/*
 * Binds CommodityListHomeActivity's view fields. The constructor looks up the three views by id in
 * source and assigns them to the target's fields. unbind sets those fields to null and drops the
 * target, so a second unbind throws.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class CommodityListHomeActivity_ViewBinding implements Unbinder {

  private CommodityListHomeActivity target;

  @UiThread
  public CommodityListHomeActivity_ViewBinding(CommodityListHomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name appears in
    // that error message.
    target.mleft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'mleft'", RecyclerView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.recyclerViewRight, "field 'mRight'", RecyclerView.class);
    target.loadView = Utils.findRequiredView(source, R.id.layoutLoading, "field 'loadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityListHomeActivity target = this.target;
    // Clearing target below is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mleft = null;
    target.mRight = null;
    target.loadView = null;
  }
}
