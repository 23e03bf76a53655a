/*
 * Serializes an IPSRequest to JSON with Gson, encrypts it, signs the encrypted text and passes the
 * result to the payment plugin in a Bundle. pay is the entry point: it checks whether a package is
 * installed and, if it is not, falls back to the storage-permission check before it calls
 * launchPayment. launchPayment must call encryptRequest first, because the signature is computed
 * over its output. Any failure on the launch path is caught and shown as a short toast, so pay
 * never throws to its caller.
 */
package com.garnora.merchant.utils;

import android.app.Activity;
import android.os.Bundle;

import com.garnora.merchant.model.IPSRequest;
import com.google.gson.Gson;
import com.paysdk.plugin.launch.PluginLauncher;
import com.paysdk.security.rsa.RsaUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * @Description: 环迅支付工具类
 */
public enum IPSPaymentUtil {

    /**
     * The single enum constant serves as the shared instance, and the enum keeps no state of its
     * own.
     */
    Instance;

    private String encryptRequest(IPSRequest request) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String requestJson = new Gson().toJson(request);
        String encryptStr = EncryptUtils.encrypt("", "", requestJson);
        return encryptStr;
    }

    private void launchPayment(Activity activity, IPSRequest request) {
        try {
            String encrypter = encryptRequest(request);
            String checkValue = RsaUtil.sign("" + encrypter, "");
            Bundle bundle = new Bundle();
            bundle.putString("", "");
            bundle.putString("", encrypter);
            bundle.putString("", checkValue);
            bundle.putString("", "");
            PluginLauncher.launch(activity, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("");
        }
    }

    public boolean isInstalled(Activity activity) {
        return CommonUtils.Instance.isInstalledPackage(activity, "");
    }

    public void pay(Activity activity, IPSRequest request) {
        // When the package is missing, the launch still goes ahead if storage permission is
        // granted. Without that permission, only a long toast is shown.
        if (isInstalled(activity)) {
            launchPayment(activity, request);
        } else {
            if (PermissionCheckUtil.Instance.checkStoragePermission()) {
                launchPayment(activity, request);
            } else {
                ToastUtils.showLong("");
            }
        }

    }


}
