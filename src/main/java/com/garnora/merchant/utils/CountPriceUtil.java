/*
 * Adds up price parts given as strings and returns the total as a float.
 */
package com.garnora.merchant.utils;

/**
 * 计算
 */
public enum CountPriceUtil {
    Instance;

    /**
     * 计算合约机单品的真实价格, 目前固定返回0
     */
    public float countRealPrice(String contractHSPrice, String pageValue) {
        return 0.0F;
    }

    /**
     * 4个价格  合约价格 + 保证金 + 固定月租 + 套餐价格
     */
    public float countRealPrice(String contractHSPrice, String bail, String monthRental, String packagePrice) {
        // bail and monthRental are parsed as int, so "10.5" throws NumberFormatException. For
        // example, "99.5", "100", "20" and "30.5" give 250.0.
        return Float.parseFloat(contractHSPrice) + Integer.parseInt(bail) + Integer.parseInt(monthRental) + Float.parseFloat(packagePrice);
    }
}
