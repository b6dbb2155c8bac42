package com.daltedex.dialer.base.baseutil;

import android.content.Context;

/** Holds the application context for the code that is given none. */
public class BaseUtil {
    private static Context sAppContext;

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                sAppContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return sAppContext;
    }

    /** The remote switch value for the key; the app has no remote switches, so it is empty. */
    public static String getControllerResult(String key) {
        return "";
    }
}
