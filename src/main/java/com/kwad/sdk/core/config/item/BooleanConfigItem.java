/*
 * Reads a boolean; optBoolean also accepts the strings true and false and gives the default for
 * other types.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class BooleanConfigItem extends ConfigItem<Boolean> {
    public BooleanConfigItem(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Boolean read(JSONObject json, String key, Boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }
}
