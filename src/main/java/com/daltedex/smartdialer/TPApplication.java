/*
 * Sets up the process: it stores itself as BaseUtil's app context, installs crash handling, gives
 * the quiz libraries their adapters, listens for sign-in and counts started activities. The app
 * context must be set first, because the adapter's getAppContext and other helpers read it back
 * from BaseUtil.
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.smartdialer.utils.debug.TCrash;
import com.tool.account.AccountUtil;
import com.tool.account.IAccountListener;
import com.tool.supertalent.SuperTalentEntry;
import com.tool.supertalent.base.SuperAdapter;
import com.tool.supertalent.base.SuperEntry;
import com.tool.supertalent.personal.model.AccountChangeHelper;

public class TPApplication extends Application {
    /**
     * Changed only by lifecycle callbacks, which run on the main thread, so it needs no lock.
     * Moving from one screen to another starts the new one before the old one stops, so the count
     * stays above zero.
     */
    private static int sStartedActivities;
    /** On sign-in the quiz's server learns the new account; one listener for the process. */
    private static final IAccountListener ACCOUNT_LISTENER = new IAccountListener() {
        @Override
        public void onLoginSuccess(String loginFrom) {
            AccountChangeHelper.changeAccount();
            AccountChangeHelper.registerAccount(true);
        }

        @Override
        public void onLogoutSuccess(boolean isKickOff) {
        }
    };

    public static Context getAppContext() {
        return BaseUtil.getAppContext();
    }

    /** True while one of the app's activities is started. */
    public static boolean isInForeground() {
        return sStartedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseUtil.setAppContext(this);
        TCrash.install(this);
        // SuperEntry reads the app context through this adapter, which defers to BaseUtil.
        SuperEntry.init(new SuperAdapter() {
            @Override
            public Context getAppContext() {
                return TPApplication.getAppContext();
            }

            @Override
            public String getEzValue(String path, String defaultVal) {
                // the app has no remote setting
                return defaultVal;
            }
        });
        // the app's channel code is named nowhere, so it is empty
        SuperTalentEntry.init(() -> "");
        // Registered here once per process, since onCreate runs once per process.
        AccountUtil.registerListener(ACCOUNT_LISTENER);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Every stop matches an earlier start, so the count returns to zero when no
                // activity is visible.
                sStartedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
