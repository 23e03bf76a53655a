/*
 * Checks that Md5Hasher.hash equals MD5 taken over the SHA-256 hex text, with both digests
 * computed here through MessageDigest.
 */
package com.garnora.merchant.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class Md5HasherTest {
    /**
     * Formats the digest as upper-case hex, zero-padded to two digits per byte. BigInteger with
     * signum 1 keeps a leading byte of 0x80 or above positive.
     */
    private static String hex(String algorithm, String text) throws Exception {
        byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0" + d.length * 2 + "X", new BigInteger(1, d));
    }

    /** Passwords go to the server as MD5 over the upper-case SHA-256 hex of the typed text. */
    @Test
    public void hashesPasswordsAsMd5OfSha256() throws Exception {
        // Covers empty input, a short input and one longer than a 64-byte digest block.
        for (String password : new String[] {"", "abc", "a long pass phrase that spans more than sixty-four bytes of input!!"}) {
            assertEquals(hex("MD5", hex("SHA-256", password)), new Md5Hasher().hash(password));
        }
    }
}
