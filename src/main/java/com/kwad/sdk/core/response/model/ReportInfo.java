/*
 * Reads type and url from JSON; missing keys leave type 0 and url empty.
 */
package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

/** Where reports of one type go. */
public class ReportInfo {
    public int type;
    public String url;

    public void parseJson(JSONObject json) {
        type = json.optInt("type");
        url = json.optString("url");
    }
}
