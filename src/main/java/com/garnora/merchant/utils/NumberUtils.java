/*
 * Stateless helpers on one enum instance that format numbers, prices, percentages and dates, and
 * tidy price input. Every call creates its own DecimalFormat or SimpleDateFormat, so no formatter
 * is shared between threads. The price parsers fall back to fixed text or zero on
 * NumberFormatException, but most of them still throw on null input. DecimalFormat rounds
 * half-even, while the BigDecimal paths round half-up.
 */
package com.garnora.merchant.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数字
 */
public enum NumberUtils {
    Instance;

    /**
     * Extract the leading digits of the {@code input}, cut at the first non-digit character.
     */
    private String extractLeadingDigits(String input){
        // The whole input comes back when every character is a digit, and "" when the first one is
        // not: "12ab" gives "12" and "ab" gives "". A null input throws.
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
        // DecimalFormat rounds half-even: 2.125 gives "¥2.12". The decimal separator follows the
        // default locale.
        return "¥" + new DecimalFormat("0.00").format(price);
    }

    public String formatPrice(double price, String symbols, boolean addBefore) {
        String output;
        DecimalFormat format = new DecimalFormat("0.00");
        // addBefore puts the number before symbols: (5, "元", true) gives "5.00元".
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
            // Double.valueOf also accepts forms such as " 3.5 " and "1e2". A null price throws
            // NullPointerException, which this catch does not handle.
            double priceDouble = Double.valueOf(price);
            output = "¥" + new DecimalFormat("0.00").format(priceDouble);
        } catch (NumberFormatException e) {
            // The fallback keeps only the leading digits and does not format them: "12元" gives
            // "¥12", while "abc" gives the fixed error text.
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
        // Text that cannot be parsed gives "0.00"; null still throws, because only
        // NumberFormatException is caught.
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
            // Scales by 10 and rounds half-up: 4.25f becomes 42.5, then 43, then 4.3. A float
            // argument picks this overload over the double one.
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
            // DecimalFormat rounds half-even here, so 4.25 gives "4.2", unlike the float
            // overload's 4.3.
            result = new DecimalFormat("0.0").format(rating);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 解析为float, 空或非数字为0
     */
    public float toFloat(String number) {
        float result = 0;
        if (!TextUtils.isEmpty(number)) {
            try {
                // The input is trimmed first, so " 2.5 " parses; text that cannot be parsed gives
                // 0.
                result = Float.parseFloat(number.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 保留scale位小数(四舍五入)加人民币符号, 如 12.345f, 2 为 "¥12.35"
     */
    public String formatPrice(float price, int scale) {
        // Float.toString gives the float's short decimal text, so HALF_UP rounds that text and not
        // the float's binary tail.
        return "¥" + new BigDecimal(Float.toString(price)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 两位小数(四舍五入)的金额, 非数字为0
     */
    public BigDecimal formatPriceNotAddSymbol(String price) {
        try {
            // A null price throws NullPointerException from trim, which is not caught here.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            // setScale(2) gives 0.00, so both branches return a value with scale 2.
            return BigDecimal.ZERO.setScale(2);
        }
    }

    /**
     * 比例转百分比, 如 "0.8" 为 "80%", "0.125" 为 "12.5%"
     */
    public String toPercent(String ratio) {
        // Going through Float.toString keeps the ratio exact before multiplying. "0.##" then
        // rounds half-even and drops trailing zeros: "0.12345" gives 12.345, then "12.34%", and
        // "abc" gives "0%".
        return new DecimalFormat("0.##").format(new BigDecimal(Float.toString(toFloat(ratio))).multiply(new BigDecimal(100))) + "%";
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm"
     */
    public String stempToData(long stamp) {
        // Uses the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(stamp));
    }

    /**
     * "yyyy-MM-dd HH:mm" 转毫秒时间戳, 无法解析为0
     */
    public long dateToStemp(String date) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and text after the pattern is ignored. A null date throws
            // NullPointerException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 今天, "yyyy-MM-dd"
     */
    public String getTodayData() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 只保留数字字符, 没有数字时为 "0"
     */
    public String checkCharIsNumeric(String text) {
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            // Character.isDigit also accepts non-ASCII digits. For example, "a1b2" gives "12", and
            // null or "" gives "0".
            for (char c : text.toCharArray()) {
                if (isDigitA(c)) {
                    digits.append(c);
                }
            }
        }
        return digits.length() == 0 ? "0" : digits.toString();
    }

    /**
     * 11位手机号隐藏中间4位, 如 "13812345678" 为 "138****5678"; 其他原样返回, null 为空串
     */
    public String formatMobileNumber(String mobile) {
        if (mobile == null) {
            return "";
        }
        // substring(7) keeps the last four digits; only all-digit strings of length exactly 11 are
        // masked.
        return mobile.matches("\\d{11}") ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /**
     * 规范输入的价格: 以"."开头补"0", 去掉整数部分多余的前导0, 最多两位小数
     */
    public String formatInputPrice(String input) {
        String price = input;
        // The steps run in this order: a leading "." gets a "0", extra leading zeros are dropped,
        // then decimals are cut (not rounded) to two. ".5" gives "0.5", "007.125" gives "7.12" and
        // "00" gives "0". A null input throws.
        if (price.startsWith(".")) {
            price = "0" + price;
        }
        // The loop stops at "0.", so a single zero before the point survives.
        while (price.length() > 1 && price.charAt(0) == '0' && price.charAt(1) != '.') {
            price = price.substring(1);
        }
        int dot = price.indexOf('.');
        if (dot >= 0 && price.length() - dot - 1 > 2) {
            price = price.substring(0, dot + 3);
        }
        return price;
    }
}
