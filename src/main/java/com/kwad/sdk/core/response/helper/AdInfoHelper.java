/*
 * Reads AdInfo without failing on null: the three numeric getters return 0 for a null ad, and
 * isInstalled asks the package manager whether the ad's app is present.
 */
package com.kwad.sdk.core.response.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;

public final class AdInfoHelper {
    private AdInfoHelper() {
    }

    public static int getPriority(AdInfo adInfo) {
        return adInfo != null ? adInfo.priority : 0;
    }

    public static long getUpperValue(AdInfo adInfo) {
        return adInfo != null ? adInfo.upperValue : 0;
    }

    public static long getLowerValue(AdInfo adInfo) {
        return adInfo != null ? adInfo.lowerValue : 0;
    }

    /** Whether the ad's app is installed on this device. */
    public static boolean isInstalled(AdInfo adInfo, Context context) {
        if (adInfo == null || context == null || TextUtils.isEmpty(adInfo.appPackageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package it can't see, which reads
            // as not installed; on Android 11 and later that includes packages hidden by package
            // visibility rules.
            context.getPackageManager().getPackageInfo(adInfo.appPackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
