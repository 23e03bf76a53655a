/*
 * Connects WithdrawalActivity's card label, balance text, amount field and submit button to the
 * views in its layout, looking each one up by ID. unbind nulls the same four fields and throws if
 * it is called a second time.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  private WithdrawalActivity target;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
    this.target = target;

    target.mTvBankBank = Utils.findRequiredViewAsType(source, R.id.tv_bank_bank, "field 'mTvBankBank'", TextView.class);
    target.mTvYueMoney = Utils.findRequiredViewAsType(source, R.id.tv_yue_money, "field 'mTvYueMoney'", TextView.class);
    // Cast to EditText so the activity can attach its text watcher and read the amount.
    target.mEdtCashMoney = Utils.findRequiredViewAsType(source, R.id.edt_cash_money, "field 'mEdtCashMoney'", EditText.class);
    target.mBtnGoWithdraw = Utils.findRequiredViewAsType(source, R.id.btnGoWithdraw, "field 'mBtnGoWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.mTvBankBank = null;
    target.mTvYueMoney = null;
    target.mEdtCashMoney = null;
    target.mBtnGoWithdraw = null;
  }
}
