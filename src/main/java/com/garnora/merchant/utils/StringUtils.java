package com.garnora.merchant.utils;

/**
 * 字符串
 */
public class StringUtils {

    /**
     * null 显示为空串
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Same result as nullToEmpty, and so is toDisplayText.
     */
    public static String safeText(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    /**
     * 字符长度: 汉字等非ASCII字符算2个, 其余算1个; null 为0
     */
    public static int getLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Example: "ab中" gives 1 + 1 + 2 = 4. Each half of a surrogate pair is at least 128,
            // so one emoji counts 4.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
