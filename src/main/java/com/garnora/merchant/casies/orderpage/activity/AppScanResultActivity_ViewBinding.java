/*
 * Connects AppScanResultActivity's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in the source view and writes the result straight into the
 * activity's package-visible fields, which is why those fields cannot be private. unbind sets
 * every one of them back to null.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class AppScanResultActivity_ViewBinding implements Unbinder {
  private AppScanResultActivity target;

  /**
   * Each findRequiredViewAsType call throws, naming the field, when the id is missing from the
   * layout or the view has another type. A layout change that drops one of these ids therefore
   * breaks the page as soon as it binds.
   */
  @UiThread
  public AppScanResultActivity_ViewBinding(AppScanResultActivity target, View source) {
    this.target = target;

    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
    target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'mTvMasterName'", TextView.class);
    target.mTvMasterMobile = Utils.findRequiredViewAsType(source, R.id.tvMasterMobile, "field 'mTvMasterMobile'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'mTvOrderTime'", TextView.class);
    target.mTvBookTime = Utils.findRequiredViewAsType(source, R.id.tvBookTime, "field 'mTvBookTime'", TextView.class);
    target.mTvServiceTip = Utils.findRequiredViewAsType(source, R.id.tvServiceTip, "field 'mTvServiceTip'", TextView.class);
    target.mLlItemContainer = Utils.findRequiredViewAsType(source, R.id.llItemContainer, "field 'mLlItemContainer'", LinearLayout.class);
    target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'mTvTotalCount'", TextView.class);
    // mDivider is declared as a plain View, so it is fetched without a type check.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'mTvServiceName'", TextView.class);
    target.mTvBelongTo = Utils.findRequiredViewAsType(source, R.id.tvBelongTo, "field 'mTvBelongTo'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'mTvCommit'", TextView.class);
    target.tvEmployer = Utils.findRequiredViewAsType(source, R.id.tvEmployer, "field 'tvEmployer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppScanResultActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNumber = null;
    target.mTvMasterName = null;
    target.mTvMasterMobile = null;
    target.mTvOrderTime = null;
    target.mTvBookTime = null;
    target.mTvServiceTip = null;
    target.mLlItemContainer = null;
    target.mTvTotalCount = null;
    target.mDivider = null;
    target.mTvServiceName = null;
    target.mTvBelongTo = null;
    target.mTvCommit = null;
    target.tvEmployer = null;
  }
}
