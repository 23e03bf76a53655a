/*
 * Stores the search history in one fixed file shared by every login, and the login token in the
 * file of the current uuid. The history is a JSON array of strings. The token is written with
 * fastjson but read with AndroidJsonBinder, so the field names the two produce must match. Writes
 * go through apply.
 */
package com.garnora.merchant.dataaccess.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.model.entity.LoginEntity;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import java.util.List;

public enum CachePreference {
    /**
     * 实例
     */
    Instance;
    private Context context = GenAndApplication.appContext;
    /** The logged-in user's file, read at each use: the uuid changes with each login. */
    private String preferenceName() {
        return (String) SharedPreferenceUtil.Instance.get("uuid","");
    }


    public List<String> getSearchHistoryList() {
        // A fixed file name, so the history does not change when the user logs in again.
        SharedPreferences preferences = context.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE);
        String userJson = preferences.getString("category_cache", null);
        return JSON.parseArray(userJson,String.class);
    }

    public LoginEntity getUserToken() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        // The default here is the empty string, while the other reads in this package default to
        // null.
        String userJson = preferences.getString("user_token", "");
        return AndroidJsonBinder.buildNonNullBinder().fromJson(userJson, LoginEntity.class);
    }

    public void saveUserToken(LoginEntity loginEntity) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_token", JSON.toJSONString(loginEntity));
        editor.apply();
    }

    public void setSearchHistory(List<String> recordList) {
        SharedPreferences preferences = context.getSharedPreferences("CachePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole history list replaces the previous one.
        editor.putString("category_cache", JSONArray.toJSONString(recordList));
        editor.apply();
    }
}
