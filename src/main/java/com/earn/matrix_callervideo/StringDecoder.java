/*
 * decode returns the same reference it receives, null included.
 */
package com.earn.matrix_callervideo;

/** The app's string lookup: returns the given text unchanged. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
