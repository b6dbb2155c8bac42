package com.daltedex.smartdialer;

import android.app.Activity;
import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** Start-up work of the main screen. */
public class StartupStuff {
    private static boolean sStarted;

    /** Once per process, after the main screen is created: offers to send the last crash. */
    public static void doInThreadAfterActivityCreate(Activity activity) {
        if (sStarted) {
            return;
        }
        sStarted = true;
        // TCrash prompt: added with TCrash
    }

    /** On every resume: keeps the app context holder on the application. */
    public static void resumeEnvWithContext(Context context) {
        BaseUtil.setAppContext(context);
    }
}
