package com.daltedex.dialer.base.stat;

import com.daltedex.base.tplog.TLog;

import java.util.Map;

/** The app's usage statistics: records go to the local log. */
public class StatRecorder {
    public static final String PATH_TASK = "path_task";
    private static final String TAG = "StatRecorder";

    public static void record(String path, Map<String, Object> params) {
        TLog.i(TAG, "%s %s", path, params);
    }
}
