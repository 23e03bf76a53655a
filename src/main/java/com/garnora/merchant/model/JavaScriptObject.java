/*
 * Lets page JavaScript in a WebView open the native commodity screen: goodsClick decodes a
 * URL-encoded JSON string, binds it to JavaScriptCommodity and starts CommodityDetailsActivity
 * with the id and act_type as extras. The context given at construction both builds and launches
 * the intent.
 */
package com.garnora.merchant.model;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.garnora.merchant.casies.storepage.activity.CommodityDetailsActivity;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class JavaScriptObject {
    private Context mContext;

    public JavaScriptObject(Context context) {
        this.mContext = context;
    }

    /**
     * The annotation makes this method callable from JavaScript once the object is added to a
     * WebView; such calls arrive on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void goodsClick(String urlCode) {
        try {
            // '+' decodes to a space. Malformed percent escapes throw IllegalArgumentException,
            // which the catch below logs.
            String goodsInfo = URLDecoder.decode(urlCode, "UTF-8");
            JavaScriptCommodity com = AndroidJsonBinder.buildNonEmptyBinder().fromJson(goodsInfo, JavaScriptCommodity.class);
            // A null binding result skips navigation without logging anything.
            if (com != null) {
                String store_commodityId = com.getId();
                String store_categoryId = com.getAct_type();
                Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                intent.putExtra("store_commodityId", store_commodityId);
                intent.putExtra("store_categoryId", store_categoryId);
                CommonUtils.Instance.jumpToActivity(mContext, intent);
            }
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // Catching RuntimeException also covers runtime failures from decoding, binding or
            // starting the activity, so they are logged here instead of reaching the page.
            LogUtil.Instance.e("JavaScriptObject", e + "");
        }
    }
}
