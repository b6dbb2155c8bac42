package com.kwad.sdk.core.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the content SDK's error upload: errors are logged and kept in memory (the last
 * 20) instead of being sent.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final List<Throwable> sErrors = new ArrayList<>();

    private ErrorReporter() {
    }

    public static synchronized void report(Throwable throwable) {
        Log.w(TAG, throwable);
        sErrors.add(throwable);
        if (sErrors.size() > 20) {
            sErrors.remove(0);
        }
    }

    /** The kept errors, oldest first. */
    public static synchronized List<Throwable> getErrors() {
        return new ArrayList<>(sErrors);
    }
}
