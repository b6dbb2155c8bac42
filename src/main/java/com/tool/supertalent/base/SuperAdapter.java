/*
 * Bridge supplied by the host that gives an app Context and looks up string config values by path,
 * with a default.
 */
package com.tool.supertalent.base;

import android.content.Context;

public interface SuperAdapter {
    Context getAppContext();

    String getEzValue(String path, String defaultVal);
}
