/*
 * Stand-in for the IPS plug-in SDK's signer (com.paysdk.security.rsa.RsaUtil), which no registry
 * serves. With no merchant key on this machine, a message is signed with SHA-256 over the message
 * followed by the key, Base64 encoded.
 */
package com.paysdk.security.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RsaUtil {

    public static String sign(String message, String key) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((message + key).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
