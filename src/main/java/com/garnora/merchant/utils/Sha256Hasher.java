/*
 * Hashes a string with SHA-256 through the JDK MessageDigest and returns the 32 digest bytes as 64
 * uppercase hex characters. The input is encoded with the platform default charset, so the same
 * text can hash differently on platforms whose default charsets differ.
 */
package com.garnora.merchant.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Hasher {
  private byte[] digest(String algorithm, String data) throws NoSuchAlgorithmException {
    // Null algorithm or data yields null instead of a digest.
    if (algorithm == null || data == null) {
      return null;
    }
 
    MessageDigest messageDigest = MessageDigest.getInstance(algorithm.toUpperCase());
    return messageDigest.digest(data.getBytes());
  }
 
  private byte[] sha256Bytes(String data) {
    byte[] result = null;
    try {
      // If SHA-256 is unavailable, the exception is ignored and result stays null.
      result = digest("SHA-256", data);
    } catch (NoSuchAlgorithmException e) {
    }
    return result;
  }
 
  /**
   * data must be non-null, since the byte array is read without a null check.
   */
  public String hash(String data) {
    byte[] bytes = sha256Bytes(data);
    StringBuilder stringBuilder = new StringBuilder();
    for (int i=0; i < bytes.length; i++) {
      String v = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
      // Pads single-digit values, e.g. 0x05 becomes "05", so every byte takes exactly two
      // characters.
      if (v.length() < 2) {
        stringBuilder.append("0");
      }
      stringBuilder.append(v);
    }
    return stringBuilder.toString();
  }
}
