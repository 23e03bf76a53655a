/*
 * Checks whether a JSON response reports success, meaning the code text "10000". The String form
 * expects a "status" object that holds a string "code". The OkHttp Response form needs HTTP 200
 * and a top-level string "status". A JSON parse failure yields false.
 */
package com.garnora.merchant.utils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public enum WeiXinJsonUtils {

    Instance;
    public boolean isSucessJson(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONObject status = (JSONObject) responseJson.get("status");
            String code = (String) status.get("code");
            if (code.equals("10000")) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSucessJson(Response response){
        boolean isSucess = false;
        if (response.code() == 200) {
            try {
                // string() reads the whole body, which can't be read again afterwards.
                String responseJson = response.body().string();
                JSONObject responseJsonObj = new JSONObject(responseJson);
                String code = (String) responseJsonObj.get("status");
                if (code.equals("10000")) {
                    isSucess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSucess;
    }

}
