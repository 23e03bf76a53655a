/*
 * Keeps the current user's default address and cached address list in a SharedPreferences file
 * named after the stored uuid. The single address is written and read with AndroidJsonBinder, and
 * the list with fastjson, so each value must be read back by the call paired with its writer.
 * Writes go through apply, so they show up in memory at once and reach disk later.
 */
package com.garnora.merchant.dataaccess.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

/**
 * Both constants share these methods and read the same files.
 */
public enum AddressDefaultPreference {
    /**
     * 实例
     */
    Instance,
    CustomToast;
    private Context context = GenAndApplication.appContext;
    /** The logged-in user's file, read at each use: the uuid changes with each login. */
    private String preferenceName() {
        return (String) SharedPreferenceUtil.Instance.get("uuid","");
    }

    public AddressBean getAddressDefault() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        // With nothing stored, null is handed to the binder, and the result depends on
        // AndroidJsonBinder.
        String userJson = preferences.getString("address", null);
        return AndroidJsonBinder.buildNonEmptyBinder().fromJson(userJson, AddressBean.class);
    }
    /**
     * Reads the list that updateUserAddressList saved under the same key in the same per-user
     * file.
     */
    public List<AddressBean> getUserAddressList() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        String userJson = preferences.getString("user_address_cache", null);
        return JSON.parseArray(userJson,AddressBean.class);
    }

    public void setAddressDefault(AddressBean addressBean) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("address", AndroidJsonBinder.buildNonEmptyBinder().toJson(addressBean));
        editor.apply();
    }
    public void updateUserAddressList(List<AddressBean> addressBeanList) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole list replaces the previous one; no merging takes place.
        editor.putString("user_address_cache",JSONArray.toJSONString(addressBeanList));
        editor.apply();
    }

}
