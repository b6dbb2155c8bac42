/*
 * Keeps overrides in a concurrent map, so lookups and changes may come from any thread.
 */
package com.kwad.sdk.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The develop plugin: no overrides until one is set. */
public class DevelopMangerPluginImpl implements DevelopMangerPlugin {
    private final Map<String, Object> mValues = new ConcurrentHashMap<>();

    @Override
    public DevelopValue getDevelopValue(String key) {
        Object value = mValues.get(key);
        // Each hit wraps the value in a new DevelopValue.
        return value != null ? new DevelopValue(value) : null;
    }

    /** Sets the override for the key; null removes it. */
    public void setDevelopValue(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value removes the key instead.
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }
}
