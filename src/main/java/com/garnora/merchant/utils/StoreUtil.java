/*
 * Reads the current store's id and picture URL from the preferences; each returns an empty string
 * when nothing is stored.
 */
package com.garnora.merchant.utils;

/**
 * The current store as the app keeps it in the preferences.
 */
public class StoreUtil {

    public static String getStoreId() {
        return (String) SharedPreferenceUtil.Instance.get("store_id", "");
    }

    public static String getHeadIconUrl() {
        return (String) SharedPreferenceUtil.Instance.get("store_picture_url", "");
    }
}
