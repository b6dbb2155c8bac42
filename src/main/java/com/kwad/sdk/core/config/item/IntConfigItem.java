/*
 * optInt truncates fractions, so 2.9 is read as 2, and it also parses numeric strings.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class IntConfigItem extends ConfigItem<Integer> {
    public IntConfigItem(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Integer read(JSONObject json, String key, Integer defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
