/*
 * Reads id and type from JSON; missing keys leave both at 0.
 */
package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

/** The report type configured for one response id. */
public class ResponseItem {
    public long id;
    public int type;

    public void parseJson(JSONObject json) {
        id = json.optLong("id");
        type = json.optInt("type");
    }
}
