/*
 * Binds the seven view fields of DefaultAddressPresenter under a root view and clears them on
 * unbind. Six lookups are required and throw on a missing id or wrong class. The presenter's
 * release is what calls unbind.
 */
package com.garnora.merchant.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class DefaultAddressPresenter_ViewBinding implements Unbinder {
    private DefaultAddressPresenter target;

    @UiThread
    public DefaultAddressPresenter_ViewBinding(DefaultAddressPresenter target, View source) {
        this.target = target;

        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'mTvUserMobile'", TextView.class);
        target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'mTvUserAddress'", TextView.class);
        // tvAddressEmpty is required, so every layout used with this presenter must include it
        // even when tvAddressBelow is absent.
        target.tvAddressEmpty = Utils.findRequiredViewAsType(source, R.id.tvAddressEmpty, "field 'tvAddressEmpty'", TextView.class);
        // This is the only field bound with findOptionalViewAsType and the only @Nullable field,
        // and the presenter null-checks it on every use.
        target.tvAddressBelow = Utils.findOptionalViewAsType(source, R.id.tvAddressBelow, "field 'tvAddressBelow'", TextView.class);
        // ivEdit must be an ImageView; setEditVisible toggles it.
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.mLayoutAddressManger = Utils.findRequiredViewAsType(source, R.id.layoutAddressManger, "field 'mLayoutAddressManger'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultAddressPresenter target = this.target;
        // target is cleared first, so a repeated release throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUserName = null;
        target.mTvUserMobile = null;
        target.mTvUserAddress = null;
        target.tvAddressEmpty = null;
        // Nulling the optional field is harmless when it was never found.
        target.tvAddressBelow = null;
        target.ivEdit = null;
        target.mLayoutAddressManger = null;
    }
}
