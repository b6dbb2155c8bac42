/*
 * Forwards dp to UnitConverter, which scales by density and rounds.
 */
package com.game.baseutil;

public class BaseUtil {

    public static int dp2px(int dp) {
        return UnitConverter.dpToPx(dp);
    }
}
