/*
 * Subclasses only name their key. If the key holds something other than an object, the value
 * becomes null, as when the key is absent.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A config block kept as its JSON object (null when the config has none). */
public abstract class JsonConfigItem extends ConfigItem<JSONObject> {
    protected JsonConfigItem(String key) {
        super(key, null);
    }

    @Override
    protected JSONObject read(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject object = json.optJSONObject(key);
        return object != null ? object : defaultValue;
    }
}
