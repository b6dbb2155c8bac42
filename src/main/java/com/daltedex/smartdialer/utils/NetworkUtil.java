/*
 * The inputs are joined with no separators, so path "/a" with ts 12 hashes the same text as path
 * "/a1" with ts 2.
 */
package com.daltedex.smartdialer.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkUtil {
    private static final String SIGN_SALT = "matrix_callervideo";

    /** The request signature the backend checks: MD5 (hex) of the path, the time stamp and the salt. */
    public static String createSign(String path, int ts) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((path + ts + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two unsigned hex digits, so -1 gives "ff" and 10 gives
                // "0a"; the 16 digest bytes make 32 lowercase characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
