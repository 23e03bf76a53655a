/*
 * Links the twelve @BindView fields of EvaluateRecyclerAdapter.ViewHolder to the views in one
 * inflated review row, and clears them again. The constructor resolves each id inside the row's
 * own view and assigns the result to the holder. unbind nulls those fields and may be called only
 * once.
 */
package com.garnora.merchant.casies.shopspage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class EvaluateRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value afterwards marks the bindings as cleared.
     */
    private EvaluateRecyclerAdapter.ViewHolder target;

    @UiThread
    public EvaluateRecyclerAdapter$ViewHolder_ViewBinding(EvaluateRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups run against source, the row view, so ids resolve within this row only; a missing
        // id or a view of another type raises an exception naming the quoted field.
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadIcon, "field 'ivHeadIcon'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvEvaluateTime = Utils.findRequiredViewAsType(source, R.id.tvEvaluateTime, "field 'tvEvaluateTime'", TextView.class);
        target.tvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tvEvaluateContent, "field 'tvEvaluateContent'", TextView.class);
        target.tvCommodityName = Utils.findRequiredViewAsType(source, R.id.tvCommodityName, "field 'tvCommodityName'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        // The container and the four image slots are bound separately because showCommentImages
        // toggles the container and each slot on its own.
        target.llImageContainer = Utils.findRequiredViewAsType(source, R.id.llImageContainer, "field 'llImageContainer'", LinearLayout.class);
        target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", SimpleDraweeView.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.ivSecond, "field 'ivSecond'", SimpleDraweeView.class);
        target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", SimpleDraweeView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.ivFour, "field 'ivFour'", SimpleDraweeView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EvaluateRecyclerAdapter.ViewHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeadIcon = null;
        target.tvUserName = null;
        target.tvEvaluateTime = null;
        target.tvEvaluateContent = null;
        target.tvCommodityName = null;
        target.tvOrderTime = null;
        target.llImageContainer = null;
        target.ivFirst = null;
        target.ivSecond = null;
        target.ivThird = null;
        target.ivFour = null;
        target.ratingBar = null;
    }
}
