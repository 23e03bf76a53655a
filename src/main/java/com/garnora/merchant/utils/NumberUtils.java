package com.garnora.merchant.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字
 */
public enum NumberUtils {
    Instance;

    /**
     * Extract the leading digits of the {@code input}, cut at the first non-digit character.
     */
    private String extractLeadingDigits(String input){
        char[] chars = input.toCharArray();
        String digits = input;
        for (int i = 0; i < chars.length; i++) {
            if (!isDigitA(chars[i])) {
                digits = input.substring(0, i);
                break;
            }
        }
        return digits;
    }

    public String formatPrice(double price){
        return "¥" + new DecimalFormat("0.00").format(price);
    }

    public String formatPrice(double price, String symbols, boolean addBefore) {
        String output;
        DecimalFormat format = new DecimalFormat("0.00");
        if (addBefore) {
            output = format.format(price) + symbols;
        } else {
            output = symbols + format.format(price);
        }
        return output;
    }

    public String formatPrice(String price){
        String output;
        try {
            double priceDouble = Double.valueOf(price);
            output = "¥" + new DecimalFormat("0.00").format(priceDouble);
        } catch (NumberFormatException e) {
            String digits = extractLeadingDigits(price);
            if (TextUtils.isEmpty(digits)){
                output = "价格异常";
            } else {
                output = "¥" + digits;
            }
        }
        return output;
    }

    public String formatPriceSymbols(String price) {
        String output = "0.00";
        try {
            double priceDouble = Double.valueOf(price);
            output = new DecimalFormat("0.00").format(priceDouble);
        } catch (NumberFormatException e) {
        }
        return output;
    }

    /**
     * 是否是数字字符
     */
    public boolean isDigitA(char c) {
        return Character.isDigit(c);
    }

    /**
     * 评分保留一位小数
     */
    public float formatRating(float rating) {
        float result = 0;
        try {
            int temp = Math.round(rating * 10);
            result = temp / 10f;
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 评分格式化为一位小数
     */
    public String formatRating(double rating) {
        String result = "0.0";
        try {
            result = new DecimalFormat("0.0").format(rating);
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
