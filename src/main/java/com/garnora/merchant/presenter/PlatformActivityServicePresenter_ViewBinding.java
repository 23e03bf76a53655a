/*
 * Connects each @BindView field of PlatformActivityServicePresenter to its view and releases those
 * views again. ButterKnife.bind in the presenter's constructor creates this binder, and the
 * presenter's onDestroy calls unbind.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class PlatformActivityServicePresenter_ViewBinding implements Unbinder {
  private PlatformActivityServicePresenter target;

  @UiThread
  public PlatformActivityServicePresenter_ViewBinding(PlatformActivityServicePresenter target,
      View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type stops binding with an
    // error naming the quoted field.
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'mTvActivity'", TextView.class);
    target.mTvActivityPrice = Utils.findRequiredViewAsType(source, R.id.tvActivityPrice, "field 'mTvActivityPrice'", TextView.class);
    target.mTvActivityMethod = Utils.findRequiredViewAsType(source, R.id.tvActivityMethod, "field 'mTvActivityMethod'", TextView.class);
    target.tvActivityMethodTip = Utils.findRequiredViewAsType(source, R.id.tvActivityMethodTip, "field 'tvActivityMethodTip'", TextView.class);
    target.mTvAcivityIncome = Utils.findRequiredViewAsType(source, R.id.tvAcivityIncome, "field 'mTvAcivityIncome'", TextView.class);
    target.mTvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'mTvActivityTime'", TextView.class);
    // mTvTip is public but bound and released like the others, so outside code reading it after
    // unbind gets null.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformActivityServicePresenter target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // setServiceData after this point would hit null views, since every field is cleared here.
    target.mTvActivity = null;
    target.mTvActivityPrice = null;
    target.mTvActivityMethod = null;
    target.tvActivityMethodTip = null;
    target.mTvAcivityIncome = null;
    target.mTvActivityTime = null;
    target.mTvTip = null;
  }
}
