/*
 * Binds CommodityOrderListActivity's tab layout and pager fields by id. unbind sets them to null
 * and drops the target.
 */
package com.garnora.merchant.casies.storepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class CommodityOrderListActivity_ViewBinding implements Unbinder {

  private CommodityOrderListActivity target;

  @UiThread
  public CommodityOrderListActivity_ViewBinding(CommodityOrderListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityOrderListActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
