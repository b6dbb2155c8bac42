package com.earn.matrix_callervideo;

/** Same lookup as {@link StringDecoder}, under its other name. */
public final class a_2 {
    private a_2() {
    }

    public static String a(String s) {
        return StringDecoder.decode(s);
    }
}
