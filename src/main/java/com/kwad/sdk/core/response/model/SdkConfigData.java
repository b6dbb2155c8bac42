/*
 * Parses the server's SDK config into TemplateConfig objects, each an H5 URL with its checksum.
 * parseJson fills four top-level configs and the download pop-window config nested under
 * templateConfigMap, and toJson turns one config back into JSON.
 */
package com.kwad.sdk.core.response.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK config the server sends: the template configs whose H5 resources are cached. */
public class SdkConfigData {
    public TemplateConfig templateConfig;
    public TemplateConfig splashConfig;
    public TemplateConfig rewardMiniCardConfig;
    public TemplateConfig rewardMiddleEndcardConfig;
    public TemplateConfigMap templateConfigMap = new TemplateConfigMap();

    public void parseJson(JSONObject json) {
        // Each parse overwrites these four, so a key absent from the new JSON sets its field to
        // null.
        templateConfig = TemplateConfig.from(json.optJSONObject("templateConfig"));
        splashConfig = TemplateConfig.from(json.optJSONObject("splashConfig"));
        rewardMiniCardConfig = TemplateConfig.from(json.optJSONObject("rewardMiniCardConfig"));
        rewardMiddleEndcardConfig = TemplateConfig.from(json.optJSONObject("rewardMiddleEndcardConfig"));
        JSONObject map = json.optJSONObject("templateConfigMap");
        // Without a templateConfigMap object the nested config keeps whatever an earlier parse
        // left; templateConfigMap itself is never null.
        if (map != null) {
            templateConfigMap.downloadPopWindowConfig = TemplateConfig.from(map.optJSONObject("downloadPopWindowConfig"));
        }
    }

    public static class TemplateConfigMap {
        public TemplateConfig downloadPopWindowConfig;
    }

    public static class TemplateConfig {
        public String h5Url;
        public String h5Checksum;

        static TemplateConfig from(JSONObject json) {
            if (json == null) {
                return null;
            }
            TemplateConfig config = new TemplateConfig();
            config.parseJson(json);
            return config;
        }

        public void parseJson(JSONObject json) {
            // The null fallback keeps absent keys null, not empty; e.g. {"h5Url":"a"} gives h5Url
            // "a" and h5Checksum null.
            h5Url = json.optString("h5Url", null);
            h5Checksum = json.optString("h5Checksum", null);
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // putOpt skips null values, so that example comes back as {"h5Url":"a"} with no
                // checksum key.
                json.putOpt("h5Url", h5Url);
                json.putOpt("h5Checksum", h5Checksum);
            } catch (JSONException ignored) {
                // only strings are put
            }
            return json;
        }
    }
}
