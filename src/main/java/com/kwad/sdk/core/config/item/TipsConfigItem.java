/*
 * Parses the tipsConfig object of the config JSON into TipConfigData, which holds a show flag and
 * a map from tip key to text. Each read builds a new data object, and callers then ask getTips for
 * a text by key.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The tips the SDK shows: whether to show them and the text for each tip key. */
public class TipsConfigItem extends ConfigItem<TipsConfigItem.TipConfigData> {
    public TipsConfigItem() {
        // The default is null, so until the JSON has a tipsConfig object this item has no data.
        super("tipsConfig", null);
    }

    @Override
    protected TipConfigData read(JSONObject json, String key, TipConfigData defaultValue) {
        JSONObject object = json.optJSONObject(key);
        if (object == null) {
            return defaultValue;
        }
        TipConfigData data = new TipConfigData();
        // A missing showTips counts as true; e.g. {"tips":{"a":"Hi"}} gives showTips true,
        // getTips("a") "Hi" and getTips("b") "".
        data.mShowTips = object.optBoolean("showTips", true);
        JSONObject tips = object.optJSONObject("tips");
        if (tips != null) {
            for (Iterator<String> keys = tips.keys(); keys.hasNext(); ) {
                String tipKey = keys.next();
                data.mTips.put(tipKey, tips.optString(tipKey));
            }
        }
        return data;
    }

    public static class TipConfigData {
        private boolean mShowTips;
        private final Map<String, String> mTips = new HashMap<>();

        public boolean isShowTips() {
            return mShowTips;
        }

        public String getTips(String key) {
            String tip = mTips.get(key);
            return tip != null ? tip : "";
        }
    }
}
