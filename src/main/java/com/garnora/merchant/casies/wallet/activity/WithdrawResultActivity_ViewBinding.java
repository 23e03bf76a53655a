/*
 * Connects WithdrawResultActivity's fields to the views in its layout, and disconnects them again.
 * The constructor looks up each view ID in the source view and assigns the result to the matching
 * field of the target. unbind sets the same fields back to null and may be called only once.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value marks the bindings as already cleared.
   */
  private WithdrawResultActivity target;

  @UiThread
  public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvOpretaMoney = Utils.findRequiredViewAsType(source, R.id.tvOpretaMoney, "field 'mTvOpretaMoney'", TextView.class);
    target.mTvOpretaTime = Utils.findRequiredViewAsType(source, R.id.tvOpretaTime, "field 'mTvOpretaTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvReasion = Utils.findRequiredViewAsType(source, R.id.tvReasion, "field 'mTvReasion'", TextView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'mTvUpdateTime'", TextView.class);
    // The two dots are bound as plain Views with no cast, since the activity only changes their
    // backgrounds.
    target.mDotThree = Utils.findRequiredView(source, R.id.dotThree, "field 'mDotThree'");
    target.dotTwo = Utils.findRequiredView(source, R.id.dotTwo, "field 'dotTwo'");
    target.mTvCloseTip = Utils.findRequiredViewAsType(source, R.id.tvCloseTip, "field 'mTvCloseTip'", TextView.class);
    target.mTvCloseTime = Utils.findRequiredViewAsType(source, R.id.tvCloseTime, "field 'mTvCloseTime'", TextView.class);
    target.mBtnGoShop = Utils.findRequiredViewAsType(source, R.id.btnGoShop, "field 'mBtnGoShop'", Button.class);
    target.mTvPlateMobile = Utils.findRequiredViewAsType(source, R.id.tvPlateMobile, "field 'mTvPlateMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawResultActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above catches any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity no longer holds
    // references to its views.
    target.mTvOpretaMoney = null;
    target.mTvOpretaTime = null;
    target.mTvStatus = null;
    target.mTvReasion = null;
    target.mTvUpdateTime = null;
    target.mDotThree = null;
    target.dotTwo = null;
    target.mTvCloseTip = null;
    target.mTvCloseTime = null;
    target.mBtnGoShop = null;
    target.mTvPlateMobile = null;
  }
}
