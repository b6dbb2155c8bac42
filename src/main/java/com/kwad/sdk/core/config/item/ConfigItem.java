/*
 * Each instance registers with ConfigLoader from its constructor and later receives its readFrom
 * calls. Until the first one, getValue returns the default.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.config.ConfigLoader;

import org.json.JSONObject;

/** One typed SDK config switch: its key, its default and the value last loaded from the config JSON. */
public abstract class ConfigItem<T> {
    private final String mKey;
    private final T mDefaultValue;
    private volatile T mValue;

    protected ConfigItem(String key, T defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
        mValue = defaultValue;
        ConfigLoader.register(this);
    }

    public T getValue() {
        return mValue;
    }

    /** Takes this item's value from the config, or its default when the key is missing or unreadable. */
    public void readFrom(JSONObject json) {
        // read runs only when the key exists; a null result from read also falls back to the
        // default.
        T value = json.has(mKey) ? read(json, mKey, mDefaultValue) : null;
        mValue = value != null ? value : mDefaultValue;
    }

    protected abstract T read(JSONObject json, String key, T defaultValue);
}
