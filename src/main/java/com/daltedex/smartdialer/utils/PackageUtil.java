/*
 * The answer comes solely from TPApplication.isInForeground().
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;

import com.daltedex.smartdialer.TPApplication;

public class PackageUtil {

    /** Whether one of our activities is in front. */
    public static boolean isOurAppAtTopNoOts(Context context) {
        return TPApplication.isInForeground();
    }
}
