/*
 * Both checks return a fixed false, ignoring the activity and tu.
 */
package com.daltedex.smartdialer.startup;

import android.app.Activity;

/** Stand-in (stubs/) for the splash-ad SDK's start-up decision: no splash ad is ever shown. */
public class StartupCommercialManager {
    private static final StartupCommercialManager sInstance = new StartupCommercialManager();

    public static boolean isVivoSplashShowAble() {
        return false;
    }

    public static StartupCommercialManager getInstance() {
        return sInstance;
    }

    public boolean decideShowCommercialAdAndCacheInfo(Activity activity, int tu) {
        return false;
    }
}
