/*
 * Named JSON templates; Repository keeps instances keyed by config id.
 */
package com.eldedor.android.mediation.api;

import org.json.JSONObject;

public interface IFunctionConfig {

    JSONObject getTemplate(String name);
}
