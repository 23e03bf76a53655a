/*
 * Validates an 18-character ID number step by step. It returns an empty string when the number is
 * valid, or else the message for the first check that fails. The checks run in order: length,
 * digits and last character, birth date, area prefix, then the weighted checksum.
 */
package com.garnora.merchant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 18位身份证号校验
 */
public enum IDCardValidate {
    Instance;

    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * @return 号码有效时为空串, 否则为错误提示
     * @throws ParseException 出生日期无法解析时
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        // Uppercasing lets a lowercase final x pass as X.
        String upper = idCard.toUpperCase(Locale.US);
        String body = upper.substring(0, 17);
        if (!body.matches("\\d{17}") || !upper.substring(17).matches("[0-9X]")) {
            return "身份证号码前17位应为数字, 最后一位应为数字或X";
        }

        // Characters 7 to 14 hold the birth date as yyyyMMdd.
        String birthday = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        // The regex runs before parsing and limits years to 1900 to 2099. The non-lenient format
        // then throws ParseException for an impossible date such as month 13.
        if (!birthday.matches("(19|20)\\d{6}")) {
            return "身份证出生日期无效";
        }
        Date birthDate = format.parse(birthday);
        // A birth date later than the current moment is rejected.
        if (birthDate.after(new Date())) {
            return "身份证出生日期无效";
        }

        if (!AREA_CODES.contains(body.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        // Each of the first 17 digits is multiplied by its weight. For example, a sum of 189 gives
        // 189 % 11 = 2, so the 18th character must be CHECK_CODES[2], which is 'X'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != upper.charAt(17)) {
            return "身份证无效, 不是合法的身份证号码";
        }
        return "";
    }
}
