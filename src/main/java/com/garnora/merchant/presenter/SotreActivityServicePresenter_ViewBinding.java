/*
 * Connects each view field of SotreActivityServicePresenter to its view in a source layout and
 * later clears those fields. The constructor assigns all seventeen fields by id through
 * findRequiredViewAsType, which throws if a view is absent or of another type. So a layout lacking
 * any listed id fails at bind time rather than later. unbind drops the target reference first and
 * then nulls every field, returning the presenter to its unbound state.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnora.merchant.R;

public class SotreActivityServicePresenter_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that state decides whether unbind may run again.
   */
  private SotreActivityServicePresenter target;

  @UiThread
  public SotreActivityServicePresenter_ViewBinding(SotreActivityServicePresenter target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error message when a lookup fails.
    target.mTvServiceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'mTvServiceName'", TextView.class);
    target.mTvMethod = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'mTvMethod'", TextView.class);
    target.mEtPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'mEtPrice'", EditText.class);
    target.mTvIncome = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'mTvIncome'", TextView.class);
    target.mTvNameTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvNameTip, "field 'mTvNameTip'", TextView.class);
    target.tvMethodTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMethodTip, "field 'tvMethodTip'", TextView.class);
    target.tvPriceTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPriceTip, "field 'tvPriceTip'", TextView.class);
    target.tvIncomeTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvIncomeTip, "field 'tvIncomeTip'", TextView.class);
    target.mTvServiceStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvServiceStatus, "field 'mTvServiceStatus'", TextView.class);
    target.llStoreActivityInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llStoreActivityInfo, "field 'llStoreActivityInfo'", LinearLayout.class);
    target.tvSetStoreActivity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSetStoreActivity, "field 'tvSetStoreActivity'", CheckedTextView.class);
    target.btnSetStoreActivity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnSetStoreActivity, "field 'btnSetStoreActivity'", TextView.class);
    target.tvStoreActivityTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreActivityTime, "field 'tvStoreActivityTime'", TextView.class);
    target.tvStoreActivityStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreActivityStatus, "field 'tvStoreActivityStatus'", TextView.class);
    target.etStoreServicePrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etStoreServicePrice, "field 'etStoreServicePrice'", EditText.class);
    target.llStoreActivityTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llStoreActivityTip, "field 'llStoreActivityTip'", LinearLayout.class);
    target.tvStoreActivityTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreActivityTip, "field 'tvStoreActivityTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SotreActivityServicePresenter target = this.target;
    // A second call fails here instead of nulling the fields again; target is cleared before the
    // field writes so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references so the presenter does not hold the layout
    // after teardown; presenter code that touches a view afterwards will see null.
    target.mTvServiceName = null;
    target.mTvMethod = null;
    target.mEtPrice = null;
    target.mTvIncome = null;
    target.mTvNameTip = null;
    target.tvMethodTip = null;
    target.tvPriceTip = null;
    target.tvIncomeTip = null;
    target.mTvServiceStatus = null;
    target.llStoreActivityInfo = null;
    target.tvSetStoreActivity = null;
    target.btnSetStoreActivity = null;
    target.tvStoreActivityTime = null;
    target.tvStoreActivityStatus = null;
    target.etStoreServicePrice = null;
    target.llStoreActivityTip = null;
    target.tvStoreActivityTip = null;
  }
}
