/*
 * Encrypts a string with triple DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * single-line Base64. Any failure reaches the caller as one of the declared checked exceptions.
 */
package com.garnora.merchant.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES(CBC, PKCS5) 加密, 结果为 Base64
 */
public class EncryptUtils {

    private static final int KEY_LENGTH = 24;
    private static final int IV_LENGTH = 8;

    /**
     * 密钥取 UTF-8 字节的前24位、向量取前8位, 不足补0
     */
    public static String encrypt(String key, String iv, String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Arrays.copyOf cuts longer input and pads shorter input with zero bytes. A 10-byte key
        // becomes 24 bytes ending in 14 zeros, and keys that differ only after byte 24 encrypt
        // alike.
        byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), KEY_LENGTH);
        byte[] ivBytes = Arrays.copyOf(iv.getBytes("UTF-8"), IV_LENGTH);
        // DESedeKeySpec needs at least 24 bytes, which the copyOf above always supplies.
        SecretKey secretKey = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
        // The output is the UTF-8 length rounded up to the next multiple of 8, plus a full extra
        // block when the length is already a multiple: 5 bytes give 8 and 8 bytes give 16.
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // NO_WRAP keeps the result on a single line with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
