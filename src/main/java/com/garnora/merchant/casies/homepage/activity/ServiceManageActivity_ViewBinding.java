/*
 * Binds two views of an inflated layout to a ServiceManageActivity: the offline TextView and the
 * activity layout. unbind nulls both fields and may be called only once.
 */
package com.garnora.merchant.casies.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ServiceManageActivity_ViewBinding implements Unbinder {
  private ServiceManageActivity activity;

  @UiThread
  public ServiceManageActivity_ViewBinding(ServiceManageActivity activity, View source) {
    this.activity = activity;

    activity.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'mTvOffline'", TextView.class);
    activity.layoutActivity = Utils.findRequiredView(source, R.id.layoutActivity, "field 'layoutActivity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceManageActivity activity = this.activity;
    // A second unbind finds the reference already cleared and throws instead of nulling the fields
    // again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTvOffline = null;
    activity.layoutActivity = null;
  }
}
