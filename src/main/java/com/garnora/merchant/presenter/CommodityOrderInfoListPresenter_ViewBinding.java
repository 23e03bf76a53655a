/*
 * Wires the eight package-private TextView fields of CommodityOrderInfoListPresenter to views
 * found under a root view, and clears them on unbind. ButterKnife.bind in the presenter's
 * constructor hands over the root, and each field is assigned straight from a lookup.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class CommodityOrderInfoListPresenter_ViewBinding implements Unbinder {
    private CommodityOrderInfoListPresenter target;

    @UiThread
    public CommodityOrderInfoListPresenter_ViewBinding(CommodityOrderInfoListPresenter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and
        // the quoted field name goes into that error message.
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
        target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'mTvOrderDate'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'mTvPayTime'", TextView.class);
        target.mTvBookTime = Utils.findRequiredViewAsType(source, R.id.tvBookTime, "field 'mTvBookTime'", TextView.class);
        target.mTvCustomTime = Utils.findRequiredViewAsType(source, R.id.tvCustomTime, "field 'mTvCustomTime'", TextView.class);
        target.mTvCustomPerson = Utils.findRequiredViewAsType(source, R.id.tvCustomPerson, "field 'mTvCustomPerson'", TextView.class);
        target.mTvOrderPayment = Utils.findRequiredViewAsType(source, R.id.tvOrderPayment, "field 'mTvOrderPayment'", TextView.class);
        target.mTvOrderShippingMethod = Utils.findRequiredViewAsType(source, R.id.tvOrderShippingMethod, "field 'mTvOrderShippingMethod'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityOrderInfoListPresenter target = this.target;
        // A second unbind throws here, because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the presenter from holding the views; any field added to the
        // presenter needs a line here and one above.
        target.mTvOrderNumber = null;
        target.mTvOrderDate = null;
        target.mTvPayTime = null;
        target.mTvBookTime = null;
        target.mTvCustomTime = null;
        target.mTvCustomPerson = null;
        target.mTvOrderPayment = null;
        target.mTvOrderShippingMethod = null;
    }
}
