package com.kwad.sdk.core.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the content SDK's reporting to its log server: failures are logged and kept
 * in memory (the last 20) instead of being sent.
 */
public final class ReportUtils {
    private static final String TAG = "ReportUtils";
    private static final List<String[]> sFailures = new ArrayList<>();

    private ReportUtils() {
    }

    public static synchronized void reportFailure(String url, String reason) {
        Log.w(TAG, "failure " + url + " " + reason);
        sFailures.add(new String[]{url, reason});
        if (sFailures.size() > 20) {
            sFailures.remove(0);
        }
    }

    /** The kept failures as {url, reason}, oldest first. */
    public static synchronized List<String[]> getFailures() {
        return new ArrayList<>(sFailures);
    }
}
