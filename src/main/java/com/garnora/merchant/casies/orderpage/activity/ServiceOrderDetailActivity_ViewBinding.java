/*
 * Connects ServiceOrderDetailActivity's annotated fields to views in a source view and clears them
 * again. The constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType,
 * which throw with the quoted field name when an id is absent or has the wrong type, so the layout
 * must contain every id listed. unbind nulls the same fields and may run only once.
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

public class ServiceOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; null marks the bindings as cleared.
     */
    private ServiceOrderDetailActivity target;

    @UiThread
    public ServiceOrderDetailActivity_ViewBinding(ServiceOrderDetailActivity target, View source) {
        this.target = target;

        target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tvLicense, "field 'tvLicense'", TextView.class);
        target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
        target.tvMasterMobile = Utils.findRequiredViewAsType(source, R.id.tvMasterMobile, "field 'tvMasterMobile'", TextView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
        target.mTvPayOrder = Utils.findRequiredViewAsType(source, R.id.tvPayOrder, "field 'mTvPayOrder'", TextView.class);
        // mRlBottom is typed as plain View, so no cast is requested.
        target.mRlBottom = Utils.findRequiredView(source, R.id.rlBottom, "field 'mRlBottom'");

        target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.llItemContainer, "field 'llItemContainer'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceOrderDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the layout's views.
        target.tvLicense = null;
        target.tvMasterName = null;
        target.tvMasterMobile = null;
        target.tvOrderTitle = null;
        target.mTvOrderStatus = null;
        target.tvTotalCount = null;
        target.mTvPayOrder = null;
        target.mRlBottom = null;
        target.llItemContainer = null;

    }
}
