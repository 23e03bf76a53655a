/*
 * Checks a string against one precompiled plate-number pattern; null gives false.
 */
package com.garnora.merchant.utils;

import java.util.regex.Pattern;

/**
 * 车牌号
 */
public enum CarNumberUtil {
    Instance;

    /**
     * 省份简称 + 发牌机关字母 + 5位(普通)或6位(新能源)字母数字, 字母不含I和O;
     * 普通车牌末位也可以是 挂/学/警/港/澳
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[A-HJ-NP-Z0-9]{6})$");

    public boolean isCarNumber(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber).matches();
    }
}
