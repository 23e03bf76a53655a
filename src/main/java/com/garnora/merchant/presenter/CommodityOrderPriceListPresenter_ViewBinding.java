/*
 * Binds the fourteen view fields of CommodityOrderPriceListPresenter to views under a root view,
 * and clears them on unbind. The lookups mix TextView, RelativeLayout, CheckBox and LinearLayout,
 * each checked against the class passed in, and every one is required. The presenter's constructor
 * triggers this through ButterKnife.bind, and its onDestroy calls unbind.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class CommodityOrderPriceListPresenter_ViewBinding implements Unbinder {
    private CommodityOrderPriceListPresenter target;

    @UiThread
    public CommodityOrderPriceListPresenter_ViewBinding(CommodityOrderPriceListPresenter target, View source) {
        this.target = target;

        // Each call throws if the id is missing or the view is not of the given class; the quoted
        // name identifies the field in that message.
        target.tvCommodityMoneyTip = Utils.findRequiredViewAsType(source, R.id.tvCommodityMoneyTip, "field 'tvCommodityMoneyTip'", TextView.class);
        target.mTvCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tvCommodityMoney, "field 'mTvCommodityMoney'", TextView.class);
        target.tvFreightTip = Utils.findRequiredViewAsType(source, R.id.tvFreightTip, "field 'tvFreightTip'", TextView.class);
        target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'mTvFreight'", TextView.class);
        target.mTvTagCoupon = Utils.findRequiredViewAsType(source, R.id.tvTagCoupon, "field 'mTvTagCoupon'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'mTvCouponPrice'", TextView.class);
        target.mLayoutCouponDeduction = Utils.findRequiredViewAsType(source, R.id.layoutCouponDeduction, "field 'mLayoutCouponDeduction'", RelativeLayout.class);
        target.mTvTagFreight = Utils.findRequiredViewAsType(source, R.id.tvTagFreight, "field 'mTvTagFreight'", TextView.class);
        target.rlFreightTip = Utils.findRequiredViewAsType(source, R.id.rlFreightTip, "field 'rlFreightTip'", RelativeLayout.class);
        // The view at tvIntegralDeduction must be a CheckBox to match the field type, although the
        // presenter only sets its text.
        target.mTvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.tvIntegralDeduction, "field 'mTvIntegralDeduction'", CheckBox.class);
        target.mLayoutIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.layoutIntegralDeduction, "field 'mLayoutIntegralDeduction'", RelativeLayout.class);
        target.tvRealMoneyTip = Utils.findRequiredViewAsType(source, R.id.tvRealMoneyTip, "field 'tvRealMoneyTip'", TextView.class);
        target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoney, "field 'mTvRealMoney'", TextView.class);
        // llContainer is the view the presenter hides outright for agent orders.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityOrderPriceListPresenter target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at this check instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the order they were bound; a field added to the presenter needs
        // a line in both lists.
        target.tvCommodityMoneyTip = null;
        target.mTvCommodityMoney = null;
        target.tvFreightTip = null;
        target.mTvFreight = null;
        target.mTvTagCoupon = null;
        target.mTvCouponPrice = null;
        target.mLayoutCouponDeduction = null;
        target.mTvTagFreight = null;
        target.rlFreightTip = null;
        target.mTvIntegralDeduction = null;
        target.mLayoutIntegralDeduction = null;
        target.tvRealMoneyTip = null;
        target.mTvRealMoney = null;
        target.llContainer = null;
    }
}
