/*
 * Connects ShopInfoActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id inside the given source view and stores the result in the matching
 * activity field. unbind later sets all of those fields to null, and it can run only once.
 */
package com.garnora.merchant.casies.shopspage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;
import com.garnora.merchant.widget.CountDownTimerButton;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商户信息界面
 */

public class ShopInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ShopInfoActivity target;

    @UiThread
    public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has a different type, so the layout must contain every id below with a
        // matching view class.
        target.mIvShopImage = Utils.findRequiredViewAsType(source, R.id.iv_shop_image, "field 'mIvShopImage'", SimpleDraweeView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'mTvShopName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
        // The location button is typed as the app's CountDownTimerButton, so the view with this id
        // must be that widget.
        target.btnGetLocation = Utils.findRequiredViewAsType(source, R.id.btnGetLocation, "field 'btnGetLocation'", CountDownTimerButton.class);
        target.mTvGetMap = Utils.findRequiredViewAsType(source, R.id.tvGetMap, "field 'mTvGetMap'", TextView.class);
        target.mTvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'mTvMasterName'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'mTvMobile'", TextView.class);
        target.mTvShopCode = Utils.findRequiredViewAsType(source, R.id.tvShopCode, "field 'mTvShopCode'", TextView.class);
        target.mTvLongitudeAndLatitude = Utils.findRequiredViewAsType(source, R.id.tvLongitudeAndLatitude, "field 'mTvLongitudeAndLatitude'", TextView.class);
        target.etShopMobile = Utils.findRequiredViewAsType(source, R.id.etShopMobile, "field 'etShopMobile'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its destroyed views.
        target.mIvShopImage = null;
        target.mTvShopName = null;
        target.mTvTime = null;
        target.mEtAddress = null;
        target.btnGetLocation = null;
        target.mTvGetMap = null;
        target.mTvMasterName = null;
        target.mTvMobile = null;
        target.mTvShopCode = null;
        target.mTvLongitudeAndLatitude = null;
        target.etShopMobile = null;
    }
}
