/*
 * Implements ButterKnife's Unbinder for StatisticaRecyclerAdapter.ViewHolder. It looks up the
 * holder's three TextViews by id in the row view and clears them again on unbind.
 */
package com.garnora.merchant.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class StatisticaRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatisticaRecyclerAdapter.ViewHolder holder;

  @UiThread
  public StatisticaRecyclerAdapter$ViewHolder_ViewBinding(StatisticaRecyclerAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // A missing id or a view of the wrong type throws, and the quoted field name appears in the
    // error.
    holder.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'tvServiceName'", TextView.class);
    holder.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticaRecyclerAdapter.ViewHolder holder = this.holder;
    // The holder reference is cleared on the first unbind, so a second call throws here before any
    // field is touched.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvServiceName = null;
    holder.tvCount = null;
    holder.tvPrice = null;
  }
}
