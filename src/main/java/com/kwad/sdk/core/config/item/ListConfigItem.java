/*
 * Turns a JSON array into strings with optString, one entry per array slot in order. When the key
 * holds no array, the default list is kept as it is.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ListConfigItem extends ConfigItem<List<String>> {
    public ListConfigItem(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected List<String> read(JSONObject json, String key, List<String> defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
