/*
 * Fetches the user's address list, using the token stored in SharedPreferenceUtil, and reduces it
 * to one address for the caller. The request goes through BaseBusiness, so an empty or missing
 * list reaches onDataNull and then onEmpty, while a failed request calls neither method. cancel()
 * drops any answer still pending.
 */
package com.garnora.merchant.business;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.merchant.base.AddressCallback;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.newmodel.AddressBean;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * The signed-in user's delivery addresses; hands on the selected one (else the first), or tells
 * that there is none.
 */
public class AddressLoader extends BaseBusiness {

    /**
     * The activity argument is not kept; the loader holds no reference to the screen.
     */
    public AddressLoader(BaseActivity activity) {
    }

    public void loadDefaultAddress(final AddressCallback callback) {
        get("api/addresses?token=" + SharedPreferenceUtil.Instance.get("token", ""),
                new TypeReference<List<AddressBean>>() {
                }, new ResponseCallback<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> addresses) {
                        // The list is non-empty here, because BaseBusiness sends empty lists to
                        // onDataNull; the first address is the fallback.
                        AddressBean chosen = addresses.get(0);
                        for (AddressBean address : addresses) {
                            // Every address marked "1" replaces the current choice, so when
                            // several are marked, the last one wins.
                            if ("1".equals(address.selected)) {
                                chosen = address;
                            }
                        }
                        callback.onAddressLoaded(chosen);
                    }

                    @Override
                    public void onDataNull() {
                        callback.onEmpty();
                    }
                });
    }

    public void cancel() {
        cancelAll();
    }
}
