/*
 * Binds WalletFirstFragment's annotated view fields to their views and clears them again. The
 * constructor looks up each view by id inside the given source view, checks its type and assigns
 * it to the target's field. unbind sets those fields back to null and may run only once per
 * binding.
 */
package com.garnora.merchant.casies.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class WalletFirstFragment_ViewBinding implements Unbinder {
  private WalletFirstFragment target;

  @UiThread
  public WalletFirstFragment_ViewBinding(WalletFirstFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tvBalanceMoney, "field 'tvBalanceMoney'", TextView.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tvTitleTip, "field 'tvTitleTip'", TextView.class);
    target.tvDetailTip = Utils.findRequiredViewAsType(source, R.id.tvDetailTip, "field 'tvDetailTip'", TextView.class);
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.llBtnContainer, "field 'llBtnContainer'", LinearLayout.class);
    target.mBtnTurnBalance = Utils.findRequiredViewAsType(source, R.id.btnTurnBalance, "field 'mBtnTurnBalance'", Button.class);
    target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btnWithdraw, "field 'mBtnWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFirstFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds on to
    // the fragment.
    this.target = null;

    target.tvBalanceMoney = null;
    target.tvTitleTip = null;
    target.tvDetailTip = null;
    target.llBtnContainer = null;
    target.mBtnTurnBalance = null;
    target.mBtnWithdraw = null;
  }
}
