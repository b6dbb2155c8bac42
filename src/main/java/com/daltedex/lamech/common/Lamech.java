package com.daltedex.lamech.common;

import android.content.Context;

import java.util.Map;

/** The push framework's entry: the host app registers its context and its platform here. */
public class Lamech {
    private static Context sContext;
    private static Platform sPlatform;

    /** What the host app gives the framework: its token and its usage records. */
    public interface Platform {
        String getToken();

        void recordUsage(String type, String path, Map<String, Object> values);
    }

    public static void init(Context context, Platform platform) {
        sContext = context;
        sPlatform = platform;
    }

    public static Platform getPlatform() {
        return sPlatform;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isInitialized() {
        return sPlatform != null;
    }
}
