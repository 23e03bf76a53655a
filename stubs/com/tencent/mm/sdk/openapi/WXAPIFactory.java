/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): the API it makes
 * reports WeChat as installed and takes each request. As WeChat does, it answers a payment by
 * starting the app's wxapi.WXPayEntryActivity with the answer, always unpaid (the user cancelled);
 * a share is taken and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    /** WeChat's code for a request that the user cancelled. */
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * appId and checkSignature are ignored here, where the SDK keeps appId for its requests and,
     * when checkSignature is true, verifies WeChat's signing certificate.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // A share gets no answer, so no entry activity's onResp ever hears of it, where
                // WeChat would answer a share too.
                if (req instanceof PayReq) {
                    String app = context.getPackageName();
                    context.startActivity(new Intent().setClassName(app, app + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(ERR_CODE, ERR_USER_CANCEL));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
