/*
 * Start-up hooks called from the main screen. The crash dialog runs once per process: the
 * Application is stored on the first call, and later calls with the same one return.
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.smartdialer.utils.debug.TCrash;

/** Start-up work of the main screen. */
public class StartupStuff {
    private static Application sStartedApp;

    /** Once per application start, after the main screen is created: offers to send the last crash. */
    public static void doInThreadAfterActivityCreate(Activity activity) {
        if (sStartedApp == activity.getApplication()) {
            return;
        }
        sStartedApp = activity.getApplication();
        // The dialog is still shown on the UI thread, because the new thread only posts it there.
        new Thread(() -> activity.runOnUiThread(() -> TCrash.showCrashDialogIfNeeded(activity))).start();
    }

    /** On every resume: keeps the app context holder on the application. */
    public static void resumeEnvWithContext(Context context) {
        BaseUtil.setAppContext(context);
    }
}
