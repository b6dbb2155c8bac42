package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.downloadad.core.model.AdDownloadModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in (stubs/) for ByteDance's download-lib helper, which is not served here: resolves an ad's
 * download link in the background and stores it (through the app's {@link PrefsWriteTask}).
 */
public class AdDownloadHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public AdDownloadHelper(Context context) {
        AppContextProvider.setContext(context.getApplicationContext());
    }

    public void saveResolvedLink(String source, AdDownloadModel model) {
        EXECUTOR.execute(new PrefsWriteTask(this, source, model));
    }

    public static class AppContextProvider {
        private static volatile Context sContext;

        public static Context getContext() {
            return sContext;
        }

        public static void setContext(Context context) {
            sContext = context;
        }
    }
}
