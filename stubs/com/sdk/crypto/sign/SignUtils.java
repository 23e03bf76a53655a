/*
 * Stand-in for the IPS payment SDK's signer (com.sdk.crypto.sign.SignUtils), which no registry
 * serves: signs a message as the MD5 hex digest of the message followed by the key.
 */
package com.sdk.crypto.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    public static String sign(String message, String key) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest((message + key).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
