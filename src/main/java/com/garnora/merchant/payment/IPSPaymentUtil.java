/*
 * Builds a request for an external payment client and launches it. pay hands off to startPayment,
 * which turns the request into JSON with Gson, encrypts it through encryptRequest and
 * EncryptUtils, signs the encrypted text with SignUtils, packs both into a Bundle and passes it to
 * PaymentLauncher.startPay. isInstalled lets callers check for the client's package first. No
 * instance state is shared between calls.
 */
package com.garnora.merchant.payment;

import android.app.Activity;
import android.os.Bundle;

import com.garnora.merchant.model.IPSRequest;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.EncryptUtils;
import com.garnora.merchant.utils.ToastUtils;
import com.google.gson.Gson;
import com.sdk.crypto.sign.SignUtils;
import com.sdk.pay.launch.PaymentLauncher;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public enum IPSPaymentUtil {
    Instance;

    /**
     * 加密原始请求报文
     */
    private String encryptRequest(IPSRequest rawRequest) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final String p1_MerNo = "";
        final String p2_Signature = "";
        // The whole request object is serialized before encryption, so every field Gson writes out
        // ends up inside the encrypted text.
        final String reqJson = new Gson().toJson(rawRequest);
        String desMsgData = EncryptUtils.encrypt(p1_MerNo, p2_Signature, reqJson);

        return desMsgData;
    }

    /**
     * 签名请求报文并调用环迅云闪付支付
     */
    private void startPayment(Activity mActivity, IPSRequest request) {
        String desMsgData = "";
        try {
            desMsgData = encryptRequest(request);
            // The signature is computed over the encrypted text rather than the raw JSON, so this
            // step must follow encryptRequest.
            String md5 = SignUtils.sign(
                    "" + desMsgData, "");

            Bundle bundle = new Bundle();
            bundle.putString("", "");
            //封装的请求报文
            bundle.putString("", desMsgData);
            //签名报文
            bundle.putString("", md5);
            bundle.putString("", "");
            PaymentLauncher.startPay(mActivity, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("");
        }
    }

    /**
     * 检查环迅云闪付客户端是否已安装
     *
     * @return true：已安装，false：未安装
     */
    public final boolean isInstalled(Activity mActivity) {
        String packageName = "";
        return CommonUtils.Instance.isInstalledPackage(mActivity, packageName);
    }

    /**
     * 环迅云闪付支付的实现
     */
    public final void pay(Activity mActivity, IPSRequest request) {
        // No installation check happens here; callers use isInstalled beforehand if they need it.
        startPayment(mActivity, request);
    }
}
