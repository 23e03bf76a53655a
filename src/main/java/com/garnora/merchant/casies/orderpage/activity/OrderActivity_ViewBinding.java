/*
 * Connects the order confirmation screen's seventeen view fields to views in a root view, and
 * later releases them. The constructor resolves each field by its layout id and keeps the activity
 * as its target. unbind() clears the target and the same seventeen fields, and it can be called
 * only once. ButterKnife.bind(this) in the activity's bindViews creates this object, which
 * ButterKnife finds by the activity's class name.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.CHExpanableView;
import com.garnora.merchant.widget.CustomerScrollView;

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null only in unbind(), which uses it to detect a repeated call.
     */
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity orderActivity, View view) {
        this.target = orderActivity;
        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // root view or the view has another class, so the layout must contain every one of these
        // ids.
        orderActivity.mExpandableListView = Utils.findRequiredViewAsType(view, R.id.expandableListView, "field 'mExpandableListView'", CHExpanableView.class);
        orderActivity.mTvCommodityMoney = Utils.findRequiredViewAsType(view, R.id.tvCommodityMoney, "field 'mTvCommodityMoney'", TextView.class);
        orderActivity.mTvFreight = Utils.findRequiredViewAsType(view, R.id.tvFreight, "field 'mTvFreight'", TextView.class);
        orderActivity.mTvTagCoupon = Utils.findRequiredViewAsType(view, R.id.tvTagCoupon, "field 'mTvTagCoupon'", TextView.class);
        orderActivity.mTvCouponPrice = Utils.findRequiredViewAsType(view, R.id.tvCouponPrice, "field 'mTvCouponPrice'", TextView.class);
        orderActivity.mLayoutCouponDeduction = Utils.findRequiredViewAsType(view, R.id.layoutCouponDeduction, "field 'mLayoutCouponDeduction'", RelativeLayout.class);
        orderActivity.mTvTagFreight = Utils.findRequiredViewAsType(view, R.id.tvTagFreight, "field 'mTvTagFreight'", TextView.class);
        // tvIntegralDeduction is bound as a CheckBox, matching how the activity checks and toggles
        // it.
        orderActivity.mTvIntegralDeduction = Utils.findRequiredViewAsType(view, R.id.tvIntegralDeduction, "field 'mTvIntegralDeduction'", CheckBox.class);
        orderActivity.mLayoutIntegralDeduction = Utils.findRequiredViewAsType(view, R.id.layoutIntegralDeduction, "field 'mLayoutIntegralDeduction'", RelativeLayout.class);
        orderActivity.mTvRealMoney = Utils.findRequiredViewAsType(view, R.id.tvRealMoney, "field 'mTvRealMoney'", TextView.class);
        orderActivity.mTvTag = Utils.findRequiredViewAsType(view, R.id.tvTag, "field 'mTvTag'", TextView.class);
        orderActivity.mTvTagCouponCount = Utils.findRequiredViewAsType(view, R.id.tvTagCouponCount, "field 'mTvTagCouponCount'", TextView.class);
        orderActivity.mTvOrderType = Utils.findRequiredViewAsType(view, R.id.tvOrderType, "field 'mTvOrderType'", TextView.class);
        // rlReserveTime must be present in the layout even though the activity hides it after each
        // quote, because every lookup here is required.
        orderActivity.rlReserveTime = Utils.findRequiredViewAsType(view, R.id.rlReserveTime, "field 'rlReserveTime'", RelativeLayout.class);
        orderActivity.mTvReserveTime = Utils.findRequiredViewAsType(view, R.id.tvReserveTime, "field 'mTvReserveTime'", TextView.class);
        orderActivity.mBtnEnsure = Utils.findRequiredViewAsType(view, R.id.btnEnsure, "field 'mBtnEnsure'", Button.class);
        orderActivity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", CustomerScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity orderActivity = this.target;
        // Throws on a second call rather than nulling the fields of an activity that was already
        // released.
        if (orderActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first and then each field, so the activity keeps no view
        // references afterwards.
        this.target = null;
        orderActivity.mExpandableListView = null;
        orderActivity.mTvCommodityMoney = null;
        orderActivity.mTvFreight = null;
        orderActivity.mTvTagCoupon = null;
        orderActivity.mTvCouponPrice = null;
        orderActivity.mLayoutCouponDeduction = null;
        orderActivity.mTvTagFreight = null;
        orderActivity.mTvIntegralDeduction = null;
        orderActivity.mLayoutIntegralDeduction = null;
        orderActivity.mTvRealMoney = null;
        orderActivity.mTvTag = null;
        orderActivity.mTvTagCouponCount = null;
        orderActivity.mTvOrderType = null;
        orderActivity.rlReserveTime = null;
        orderActivity.mTvReserveTime = null;
        orderActivity.mBtnEnsure = null;
        orderActivity.mScrollView = null;
    }
}
