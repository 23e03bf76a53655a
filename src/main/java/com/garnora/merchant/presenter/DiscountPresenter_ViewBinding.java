/*
 * Connects each @BindView field of DiscountPresenter to its view and releases those views again.
 * ButterKnife.bind in DiscountPresenter's constructor creates this binder, and
 * DiscountPresenter.onDestroy calls unbind on it.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class DiscountPresenter_ViewBinding implements Unbinder {
  private DiscountPresenter target;

  /**
   * Looks each id up under source and casts it to the field's type; a missing id or a view of the
   * wrong type fails here, and the quoted field name identifies the field in that error.
   */
  @UiThread
  public DiscountPresenter_ViewBinding(DiscountPresenter target, View source) {
    this.target = target;

    target.mTvTagCoupon = Utils.findRequiredViewAsType(source, R.id.tvTagCoupon, "field 'mTvTagCoupon'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'mTvCouponPrice'", TextView.class);
    target.mLayoutCouponDeduction = Utils.findRequiredViewAsType(source, R.id.layoutCouponDeduction, "field 'mLayoutCouponDeduction'", RelativeLayout.class);
    target.mTvTagFreight = Utils.findRequiredViewAsType(source, R.id.tvTagFreight, "field 'mTvTagFreight'", TextView.class);
    target.mTvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.tvIntegralDeduction, "field 'mTvIntegralDeduction'", CheckBox.class);
    target.mLayoutIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.layoutIntegralDeduction, "field 'mLayoutIntegralDeduction'", RelativeLayout.class);
    target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoney, "field 'mTvRealMoney'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
    // Filled last but before the presenter's constructor returns, so initListeners and
    // setInsuranceData can rely on every field.
    target.mTvTagCouponCount = Utils.findRequiredViewAsType(source, R.id.tvTagCouponCount, "field 'mTvTagCouponCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountPresenter target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the presenter is not held by this binder after unbind, even
    // though the views themselves keep their listeners.
    this.target = null;

    target.mTvTagCoupon = null;
    target.mTvCouponPrice = null;
    target.mLayoutCouponDeduction = null;
    target.mTvTagFreight = null;
    target.mTvIntegralDeduction = null;
    target.mLayoutIntegralDeduction = null;
    target.mTvRealMoney = null;
    target.mTvTag = null;
    target.mTvTagCouponCount = null;
  }
}
