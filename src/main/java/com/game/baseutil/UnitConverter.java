/*
 * Scales dp by the system density and rounds half up; for example, 3 dp at density 1.5 is 4.5,
 * which gives 5 px.
 */
package com.game.baseutil;

import android.content.res.Resources;

/** dp to px on the screen's density; the other dp helpers use this one. */
public class UnitConverter {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
