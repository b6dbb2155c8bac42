/*
 * Reads and writes one string in a private SharedPreferences file, reached through the context
 * stored in NagaSdk.
 */
package com.velrovo.naga.request;

import android.content.Context;

import com.velrovo.naga.NagaSdk;

/**
 * Keeps the environment name last chosen by the user or tester, in the SDK's preferences.
 */
public final class EnvironmentStore {
    private static final String PREFS = "naga_env";
    private static final String KEY_CURRENT = "current";

    private EnvironmentStore() {
    }

    /** The stored name, or null when none was chosen or the SDK has no context. */
    public static String getCurrent() {
        Context context = NagaSdk.getContext();
        // Mode 0 is Context.MODE_PRIVATE.
        return context == null ? null : context.getSharedPreferences(PREFS, 0).getString(KEY_CURRENT, null);
    }

    public static void setCurrent(String name) {
        // Unlike getCurrent, this method has no context check, so calling it before NagaSdk.init
        // throws NullPointerException. apply writes in the background, but getCurrent sees the new
        // value at once.
        NagaSdk.getContext().getSharedPreferences(PREFS, 0).edit().putString(KEY_CURRENT, name).apply();
    }
}
