/*
 * Finds the two edit fields of CustomerServiceFragment in its layout and stores them on the
 * fragment, then clears them again on unbind.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.merchant.R;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
    private CustomerServiceFragment target;

    @UiThread
    public CustomerServiceFragment_ViewBinding(CustomerServiceFragment target, View source) {
        this.target = target;

        // Fails with the quoted field name in the message if the layout lacks the id or the view
        // has another type.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
        target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'mEtPrice'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mEtPrice = null;
    }
}
