/*
 * Same conversion as BaseUtil.dp2px; both forward to UnitConverter.dpToPx.
 */
package com.game.baseutil;

public class DimenUtils {

    public static int dpToPx(int dp) {
        return UnitConverter.dpToPx(dp);
    }
}
