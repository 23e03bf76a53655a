/*
 * Finds TodayTurnoverActivity's mTvIncome and mRefreshView in the source view by id and clears
 * them on unbind. A missing id or a view of the wrong type makes construction throw with the
 * field's name, so the layout must contain both ids; unbinding twice throws.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.refresh.PullToRefreshLinearRecycleView;

public class TodayTurnoverActivity_ViewBinding implements Unbinder {
    /**
     * Null after the first unbind, which makes a second call fail.
     */
    private TodayTurnoverActivity target;

    @UiThread
    public TodayTurnoverActivity_ViewBinding(TodayTurnoverActivity target, View source) {
        this.target = target;

        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'mTvIncome'", TextView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", PullToRefreshLinearRecycleView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        TodayTurnoverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIncome = null;
        // Nulling lets the activity drop its references to the income text and refresh list.
        target.mRefreshView = null;
    }
}
