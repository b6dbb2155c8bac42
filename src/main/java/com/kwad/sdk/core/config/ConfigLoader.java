/*
 * Every ConfigItem adds itself to the list from its constructor, and load or save then pushes one
 * JSON object through all items. An item created after a load keeps its default until the next
 * load or save. The list is copy-on-write, so a registration during apply leaves the running loop
 * unchanged.
 */
package com.kwad.sdk.core.config;

import android.content.Context;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.SdkLogger;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the SDK config JSON as one stored text and applies it to every config item. The items are
 * kept in a list, not by key: many share one key.
 */
public final class ConfigLoader {
    private static final String TAG = "ConfigLoader";
    private static final String PREFS_NAME = "ksad_sdk_config";
    private static final String KEY_CONFIG = "config";
    private static final List<ConfigItem<?>> sItems = new CopyOnWriteArrayList<>();

    private ConfigLoader() {
    }

    public static void register(ConfigItem<?> item) {
        sItems.add(item);
    }

    /** Applies the stored config; items keep their defaults when none is stored or it can't be read. */
    public static void load(Context context) {
        // An empty object makes every item fall back to its default, since readFrom finds none of
        // their keys.
        JSONObject json = new JSONObject();
        try {
            String stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
            if (stored != null) {
                json = new JSONObject(stored);
            }
        } catch (Exception e) {
            SdkLogger.log(TAG, "stored config unreadable: " + e);
        }
        apply(json);
    }

    /** Stores a new config from the server and applies it. */
    public static void save(Context context, JSONObject json) {
        // apply() writes to disk asynchronously; items are updated at once from the in-memory JSON
        // either way.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_CONFIG, json.toString()).apply();
        apply(json);
    }

    private static void apply(JSONObject json) {
        for (ConfigItem<?> item : sItems) {
            item.readFrom(json);
        }
    }
}
