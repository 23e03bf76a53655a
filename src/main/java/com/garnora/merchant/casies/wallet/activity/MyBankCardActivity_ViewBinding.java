/*
 * Butter Knife binding for MyBankCardActivity. The constructor finds every required view in the
 * source and assigns it to the matching activity field. The bank and region labels also get
 * debounced click listeners that forward to onViewClicked. unbind nulls the fields, detaches those
 * two listeners and clears the target, so a second call throws.
 */
package com.garnora.merchant.casies.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View brandView;
  private View cityView;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'mEtCustomerName'", TextView.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'mEtNumber'", EditText.class);
    // The raw view is fetched first because it serves both the field and the click listener;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvBrand, "field 'mTvBrand' and method 'onViewClicked'");
    target.mTvBrand = Utils.castView(view, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
    brandView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor's target rather than this.target, which unbind clears.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tvCity, "field 'mTvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtBranch = Utils.findRequiredViewAsType(source, R.id.etBranch, "field 'mEtBranch'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mtvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'mtvUpdateTime'", TextView.class);
    target.mTvReasion = Utils.findRequiredViewAsType(source, R.id.tvReasion, "field 'mTvReasion'", TextView.class);
    target.mTvOpretaTime = Utils.findRequiredViewAsType(source, R.id.tvOpretaTime, "field 'mTvOpretaTime'", TextView.class);
    target.mrlDuring = Utils.findRequiredViewAsType(source, R.id.rlDuring, "field 'mrlDuring'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCustomerName = null;
    target.mEtNumber = null;
    target.mTvBrand = null;
    target.mTvCity = null;
    target.mEtBranch = null;
    target.mTvTip = null;
    target.mTvStatus = null;
    target.mtvUpdateTime = null;
    target.mTvReasion = null;
    target.mTvOpretaTime = null;
    target.mrlDuring = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    brandView.setOnClickListener(null);
    brandView = null;
    cityView.setOnClickListener(null);
    cityView = null;

  }
}
