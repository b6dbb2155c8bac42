/*
 * Thin wrappers over android.util.Log: log and debug take the caller's tag, while warn and error
 * always log under the SdkLogger tag.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

public final class SdkLogger {
    private static final String TAG = "SdkLogger";

    private SdkLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
