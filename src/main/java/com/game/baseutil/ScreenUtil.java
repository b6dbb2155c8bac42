/*
 * Reads the system display metrics rather than an activity's, and copies width and height in
 * pixels into a new mutable ScreenSize on each call.
 */
package com.game.baseutil;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }

    /** The screen's size in px. */
    public static class ScreenSize {
        public int width;
        public int height;
    }
}
