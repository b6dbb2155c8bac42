package com.game.baseutil;

/** dp to px. */
public class a_2 {

    public static int a(int dp) {
        return UnitConverter.dpToPx(dp);
    }
}
