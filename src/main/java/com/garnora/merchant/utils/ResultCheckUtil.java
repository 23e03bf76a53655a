/*
 * Reports success only when the result code is exactly the string "0".
 */
package com.garnora.merchant.utils;

import android.content.Context;

public class ResultCheckUtil {

    public static boolean isResultOk(String ret, String errorMsg, final Context context) {
        if (ret.equals("0")){
            return  true;
        }
        return  false;
    }


}
