/*
 * Parses the reportConfig array into ReportInfo objects, one per object entry in order, skipping
 * entries that are not objects. When the key holds no array, the empty-list default stays.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.model.ReportInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Where each report type is sent. */
public class ReportConfigItem extends ConfigItem<List<ReportInfo>> {
    public ReportConfigItem() {
        super("reportConfig", Collections.<ReportInfo>emptyList());
    }

    @Override
    protected List<ReportInfo> read(JSONObject json, String key, List<ReportInfo> defaultValue) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        // Each load builds a new list rather than editing the old one, so a value already returned
        // by getValue is not changed.
        List<ReportInfo> infos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                ReportInfo info = new ReportInfo();
                info.parseJson(object);
                infos.add(info);
            }
        }
        return infos;
    }
}
