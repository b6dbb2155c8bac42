/*
 * An explicit JSON null in the config keeps the default instead of becoming text; other values are
 * read as strings.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class NullableConfigItem extends ConfigItem<String> {
    public NullableConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(JSONObject json, String key, String defaultValue) {
        return json.isNull(key) ? defaultValue : json.optString(key, defaultValue);
    }
}
