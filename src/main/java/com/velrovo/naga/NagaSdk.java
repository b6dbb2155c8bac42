/*
 * Keeps the SDK's context and config in static fields that init sets and the two getters read.
 */
package com.velrovo.naga;

import android.content.Context;

/**
 * The remote-config SDK's entry point: holds the app context and the host's config.
 */
public final class NagaSdk {
    private static Context sContext;
    private static NagaSdkConfig sConfig;

    private NagaSdk() {
    }

    public static void init(Context context, NagaSdkConfig config) {
        // The application context is kept rather than the given one, so no activity is held here.
        // A null context throws, and both getters return null until init runs.
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static NagaSdkConfig getConfig() {
        return sConfig;
    }

    public static Context getContext() {
        return sContext;
    }
}
