/*
 * Wires six TextViews of a ComoboDetailActivity to views looked up by id in a source View, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if the id is absent or the view has another type, naming the quoted field in its message.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class ComoboDetailActivity_ViewBinding implements Unbinder {
    private ComoboDetailActivity target;

    @UiThread
    public ComoboDetailActivity_ViewBinding(ComoboDetailActivity target, View source) {
        // The target is kept so that unbind can later null the same fields it set here.
        this.target = target;

        target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'mTvMasterName'", TextView.class);
        target.mTvMasterMobile = Utils.findRequiredViewAsType(source, R.id.tvMasterMobile, "field 'mTvMasterMobile'", TextView.class);
        target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tvServiceName, "field 'mTvServiceName'", TextView.class);
        target.mTvBelongTo = Utils.findRequiredViewAsType(source, R.id.tvBelongTo, "field 'mTvBelongTo'", TextView.class);
        target.mTvCustomTime = Utils.findRequiredViewAsType(source, R.id.tvCustomTime, "field 'mTvCustomTime'", TextView.class);
        target.mTvCustomPerson = Utils.findRequiredViewAsType(source, R.id.tvCustomPerson, "field 'mTvCustomPerson'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComoboDetailActivity target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every bound field removes the activity's references to its views once it is
        // unbound.
        target.mTvMasterName = null;
        target.mTvMasterMobile = null;
        target.mTvServiceName = null;
        target.mTvBelongTo = null;
        target.mTvCustomTime = null;
        target.mTvCustomPerson = null;
    }
}
