/*
 * Binds eight views of EvaluateOrderActivity's layout to its fields and clears them on unbind. The
 * constructor resolves each id with findRequiredViewAsType, which throws if the view is absent or
 * of another type and names the field in the message. The class passed for each lookup must match
 * the field's declared type, including the custom DeleteSimpleDraweeView picture slots.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.DeleteSimpleDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

public class EvaluateOrderActivity_ViewBinding implements Unbinder {
    private EvaluateOrderActivity target;

    @UiThread
    public EvaluateOrderActivity_ViewBinding(EvaluateOrderActivity target, View source) {
        this.target = target;

        // Lookups run in field order, so the first missing view aborts binding with an exception
        // and leaves the fields after it unset.
        target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadIcon, "field 'ivHeadIcon'", SimpleDraweeView.class);
        target.etEvaluateContent = Utils.findRequiredViewAsType(source, R.id.etEvaluateContent, "field 'etEvaluateContent'", TextView.class);
        target.cbNoName = Utils.findRequiredViewAsType(source, R.id.cbNoName, "field 'cbNoName'", CheckBox.class);
        target.ivFirst = Utils.findRequiredViewAsType(source, R.id.ivFirst, "field 'ivFirst'", DeleteSimpleDraweeView.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.ivSecond, "field 'ivSecond'", DeleteSimpleDraweeView.class);
        target.ivThird = Utils.findRequiredViewAsType(source, R.id.ivThird, "field 'ivThird'", DeleteSimpleDraweeView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.ivFour, "field 'ivFour'", DeleteSimpleDraweeView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateOrderActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of running a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.ivHeadIcon = null;
        target.etEvaluateContent = null;
        target.cbNoName = null;
        target.ivFirst = null;
        target.ivSecond = null;
        target.ivThird = null;
        target.ivFour = null;
        target.ratingBar = null;
    }
}
