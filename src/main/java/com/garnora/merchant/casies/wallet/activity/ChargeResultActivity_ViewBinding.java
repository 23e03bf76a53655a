/*
 * Butter Knife binding for ChargeResultActivity. The constructor finds the status and go-home
 * TextViews in the source view and stores them in the activity's fields, and unbind nulls them
 * again. A second unbind throws, since the first one clears the target.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ChargeResultActivity_ViewBinding implements Unbinder {
  private ChargeResultActivity target;

  @UiThread
  public ChargeResultActivity_ViewBinding(ChargeResultActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a TextView, naming the field in the
    // message.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvGoHome = Utils.findRequiredViewAsType(source, R.id.tvGoHome, "field 'mTvGoHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvGoHome = null;
  }
}
