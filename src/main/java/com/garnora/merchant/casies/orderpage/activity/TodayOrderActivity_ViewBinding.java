/*
 * Finds TodayOrderActivity's mTabLayout and mViewPager in the source view by id and nulls them on
 * unbind. A missing id or wrong view type makes construction throw, and unbinding twice throws an
 * IllegalStateException.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class TodayOrderActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind, which is how a repeated unbind is detected.
     */
    private TodayOrderActivity target;

    @UiThread
    public TodayOrderActivity_ViewBinding(TodayOrderActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TodayOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        // Nulling drops the activity's references to the tab and pager views.
        target.mViewPager = null;
    }
}
