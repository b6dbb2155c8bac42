/*
 * Reads the number as a double and narrows it to float; a non-numeric value gives the default.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Float read(JSONObject json, String key, Float defaultValue) {
        return (float) json.optDouble(key, defaultValue);
    }
}
