/*
 * Connects the offline order detail screen's view fields to views found in a given root view, and
 * later detaches them. The constructor looks up each of the thirteen fields by its layout id and
 * keeps the screen as its target. unbind() then nulls the target and every one of those fields,
 * and it may run only once.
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

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object calls unbind() when the screen's
 * views should be let go.
 */
public class OfflineOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). A null here marks the bindings as already
     * cleared.
     */
    private OfflineOrderDetailActivity target;

    @UiThread
    public OfflineOrderDetailActivity_ViewBinding(OfflineOrderDetailActivity offlineOrderDetailActivity, View view) {
        this.target = offlineOrderDetailActivity;
        // Each required lookup fails with an error naming the quoted field if the id is absent
        // from the root view or the view has another type, so the screen is never left partly
        // bound.
        offlineOrderDetailActivity.mTvOrderStatus = Utils.findRequiredViewAsType(view, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
        offlineOrderDetailActivity.mLlItemContainer = Utils.findRequiredViewAsType(view, R.id.ll_item_container, "field 'mLlItemContainer'", LinearLayout.class);
        offlineOrderDetailActivity.mTvLicense = Utils.findRequiredViewAsType(view, R.id.tv_license, "field 'mTvLicense'", TextView.class);
        offlineOrderDetailActivity.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        offlineOrderDetailActivity.mTvMasterName = Utils.findRequiredViewAsType(view, R.id.tv_master_name, "field 'mTvMasterName'", TextView.class);
        offlineOrderDetailActivity.mTvMasterMobile = Utils.findRequiredViewAsType(view, R.id.tv_master_mobile, "field 'mTvMasterMobile'", TextView.class);
        offlineOrderDetailActivity.mTvOrderNumber = Utils.findRequiredViewAsType(view, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        offlineOrderDetailActivity.mTvOrderTime = Utils.findRequiredViewAsType(view, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        offlineOrderDetailActivity.mTvPayTime = Utils.findRequiredViewAsType(view, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        offlineOrderDetailActivity.mTvPayMode = Utils.findRequiredViewAsType(view, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        offlineOrderDetailActivity.mTvOperatePerson = Utils.findRequiredViewAsType(view, R.id.tv_operate_person, "field 'mTvOperatePerson'", TextView.class);
        offlineOrderDetailActivity.mTvOfflinePay = Utils.findRequiredViewAsType(view, R.id.tv_offline_pay, "field 'mTvOfflinePay'", TextView.class);
        // The field named mLinearLayout is bound to the ll_offline_pay container.
        offlineOrderDetailActivity.mLinearLayout = Utils.findRequiredViewAsType(view, R.id.ll_offline_pay, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineOrderDetailActivity offlineOrderDetailActivity = this.target;
        // A second call fails here instead of nulling fields of an already released screen again.
        if (offlineOrderDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the check above trips on any later call.
        this.target = null;
        offlineOrderDetailActivity.mTvOrderStatus = null;
        offlineOrderDetailActivity.mLlItemContainer = null;
        offlineOrderDetailActivity.mTvLicense = null;
        offlineOrderDetailActivity.tvTotal = null;
        offlineOrderDetailActivity.mTvMasterName = null;
        offlineOrderDetailActivity.mTvMasterMobile = null;
        offlineOrderDetailActivity.mTvOrderNumber = null;
        offlineOrderDetailActivity.mTvOrderTime = null;
        offlineOrderDetailActivity.mTvPayTime = null;
        offlineOrderDetailActivity.mTvPayMode = null;
        offlineOrderDetailActivity.mTvOperatePerson = null;
        offlineOrderDetailActivity.mTvOfflinePay = null;
        offlineOrderDetailActivity.mLinearLayout = null;
    }
}
