/*
 * Fills ComoResultActivity's status text, container and image fields from the layout on bind and
 * clears them on unbind. The lookups are required and typed, so a missing id or the wrong view
 * type fails at bind time.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ComoResultActivity_ViewBinding implements Unbinder {
  private ComoResultActivity target;

  @UiThread
  public ComoResultActivity_ViewBinding(ComoResultActivity target, View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComoResultActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.llContainer = null;
    target.ivImage = null;
  }
}
