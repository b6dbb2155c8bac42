/*
 * Formats each event as one line, logs it through TLog and appends it to a bounded in-memory list,
 * which lastEvents copies out under the same lock.
 */
package com.tool.componentbase;

import androidx.core.util.Pair;

import com.daltedex.base.tplog.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the analytics service: events go to the local log, and the last ones are kept in
 * memory.
 */
public class StatRec {
    private static final String TAG = "StatRec";
    private static final int MAX_EVENTS = 100;
    private static final LinkedList<String> sEvents = new LinkedList<>();

    @SafeVarargs
    public static void record(String path, String event, Pair<String, ?>... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (Pair<String, ?> pair : pairs) {
            // A repeated key keeps its last value.
            params.put(pair.first, pair.second);
        }
        recordEvent(path, event, params);
    }

    public static void recordEvent(String path, String event, Map<String, Object> params) {
        String line = path + " " + event + " " + params;
        TLog.i(TAG, line);
        synchronized (sEvents) {
            sEvents.add(line);
            // Caps the list at 100: the 101st event drops the first, so memory stays bounded.
            if (sEvents.size() > MAX_EVENTS) {
                sEvents.removeFirst();
            }
        }
    }

    /** The last events recorded, oldest first, as "path event {params}". */
    public static List<String> lastEvents() {
        synchronized (sEvents) {
            // Returns a copy, so callers can read it while new events keep arriving.
            return new ArrayList<>(sEvents);
        }
    }
}
