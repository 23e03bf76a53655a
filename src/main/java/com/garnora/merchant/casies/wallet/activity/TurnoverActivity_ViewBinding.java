/*
 * Sets TurnoverActivity's four view fields from the root view. Clicks on the "all" text and the
 * confirm button go to onViewClicked through DebouncingOnClickListener. The two clickable views
 * are kept in fields so that unbind can detach their listeners; unbind clears the target's fields
 * and can run only once.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class TurnoverActivity_ViewBinding implements Unbinder {
  private TurnoverActivity target;

  private View tvAllView;

  private View btnEnsureView;

  @UiThread
  public TurnoverActivity_ViewBinding(final TurnoverActivity target, View source) {
    this.target = target;

    // Reused for both clickable views; each is saved to its own field before being overwritten.
    View view;
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'mTvIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tvAll, "field 'mTvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEnsure, "field 'mBtnEnsure' and method 'onViewClicked'");
    target.mBtnEnsure = Utils.castView(view, R.id.btnEnsure, "field 'mBtnEnsure'", Button.class);
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnoverActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIncome = null;
    target.mTvAll = null;
    target.mEtPrice = null;
    target.mBtnEnsure = null;

    // Listeners are detached so the views stop holding the activity through the anonymous
    // listeners.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
  }
}
