/*
 * Puts the single key/value pair into a fresh map and forwards it, with the event name, to the
 * base stat recorder of the same simple name.
 */
package com.daltedex.smartdialer.usage;

import java.util.HashMap;
import java.util.Map;

/** The host's usage events, recorded to the app's stats. */
public class StatRecorder {

    public static void recordActive(String event, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        com.daltedex.dialer.base.stat.StatRecorder.record(event, params);
    }
}
