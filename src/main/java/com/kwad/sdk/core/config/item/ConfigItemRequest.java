/*
 * Parses the requestConfig array into ResponseItem objects, skipping entries that are not JSON
 * objects; a key that holds no array keeps the empty-list default.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.model.ResponseItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The report type of each response id. */
public class ConfigItemRequest extends ConfigItem<List<ResponseItem>> {
    public ConfigItemRequest() {
        super("requestConfig", Collections.<ResponseItem>emptyList());
    }

    @Override
    protected List<ResponseItem> read(JSONObject json, String key, List<ResponseItem> defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        // A new list is built on every load, so a value already returned by getValue is never
        // changed; an empty array gives an empty list.
        List<ResponseItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                ResponseItem item = new ResponseItem();
                item.parseJson(object);
                items.add(item);
            }
        }
        return items;
    }
}
