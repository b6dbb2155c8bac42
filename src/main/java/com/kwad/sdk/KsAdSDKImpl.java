/*
 * A single eager instance stores the application context and starts setup. ConfigManager.init is
 * handed to ThreadUtils.execute, while theme assets load on the calling thread. init may return
 * before config setup has run, and getContext is null until init is called.
 */
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.theme.ThemeParser;
import com.kwad.sdk.utils.ThreadUtils;

/** The content SDK's core: holds the app context and starts the SDK's config and themes. */
public class KsAdSDKImpl {
    private static final KsAdSDKImpl sInstance = new KsAdSDKImpl();

    private volatile Context mContext;

    public static KsAdSDKImpl get() {
        return sInstance;
    }

    public void init(Context context) {
        final Context appContext = context.getApplicationContext();
        mContext = appContext;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                ConfigManager.init(appContext);
            }
        });
        ThemeParser.loadThemeAssets(appContext, null);
    }

    public Context getContext() {
        return mContext;
    }
}
