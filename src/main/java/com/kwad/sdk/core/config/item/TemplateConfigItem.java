/*
 * Config item for a template string, read the same way as a string item: the key's value, or the
 * default when the key is missing.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

public class TemplateConfigItem extends ConfigItem<String> {
    public TemplateConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }
}
