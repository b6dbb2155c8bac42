/*
 * Only writes the key and its millisecond value to the info log; nothing is stored or summed.
 */
package com.daltedex.smartdialer.performance;

import com.daltedex.base.tplog.TLog;

public class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";

    public static void recordTimestamp(String key, long ms) {
        TLog.i(TAG, "%s at %d", key, ms);
    }
}
