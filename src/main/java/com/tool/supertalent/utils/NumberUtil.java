/*
 * Static helpers that format doubles as text through DecimalFormat patterns, either truncating
 * toward zero or using DecimalFormat's default rounding, and that turn an integer count into a
 * float hundredths value by dividing by 100.
 */
package com.tool.supertalent.utils;

import com.earn.matrix_callervideo.StringDecoder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {

    public static String getRoundingNum(double val) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // DOWN drops extra digits toward zero instead of rounding, so with two fraction digits
        // 1.999 gives 1.99, not 2.
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(val);
    }

    public static String getRoundingNum2(double val) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(val);
    }

    public static String getRoundingNumWithOutDown(double val) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        // Without setRoundingMode, DecimalFormat uses HALF_EVEN, so at zero fraction digits 2.5
        // gives 2 and 3.5 gives 4.
        return df.format(val);
    }

    public static String getRoundingNumWithOutDown2(double val) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        return df.format(val);
    }

    public static float parseToCash(int coins) {
        // Float division keeps the remainder: 250 becomes 2.5f.
        return coins / 100f;
    }
}
