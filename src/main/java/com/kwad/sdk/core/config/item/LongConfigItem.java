/*
 * optLong accepts numbers and numeric strings, truncating fractions, and falls back to the default
 * otherwise.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class LongConfigItem extends ConfigItem<Long> {
    public LongConfigItem(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long read(JSONObject json, String key, Long defaultValue) {
        return json.optLong(key, defaultValue);
    }
}
