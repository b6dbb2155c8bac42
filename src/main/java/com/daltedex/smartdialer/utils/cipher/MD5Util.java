/*
 * Standard padded Base64 rather than a hash: for example, "hi" encodes to "aGk=".
 */
package com.daltedex.smartdialer.utils.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MD5Util {

    /** Base64 of the text's UTF-8 bytes, on one line. */
    public static String base64encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
