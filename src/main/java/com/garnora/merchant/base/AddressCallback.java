package com.garnora.merchant.base;

import com.garnora.merchant.newmodel.AddressBean;

/**
 * Answer of a default-address load: no address yet, or the default one.
 */
public interface AddressCallback {
    void onEmpty();

    void onAddressLoaded(AddressBean address);
}
