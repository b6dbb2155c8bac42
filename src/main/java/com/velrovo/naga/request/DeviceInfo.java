/*
 * Builds the flat string map of app, SDK and device fields that RemoteConfigFetcher sends as query
 * parameters. It reads the global SDK config, the plugin factory, package info, display metrics,
 * locale and, when permitted, the telephony device id. Each lookup that can fail is guarded on its
 * own, and an outer catch returns whatever was gathered before a failure.
 */
package com.velrovo.naga.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.velrovo.naga.NagaSdk;
import com.velrovo.naga.NagaSdkConfig;
import com.velrovo.naga.plugini.PluginFactory;
import com.earn.matrix_callervideo.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device info collector类
 */
public class DeviceInfo {

    /**
     * 收集设备信息
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        // Values may be null, either from config getters or the device id below; callers must skip
        // or handle them.
        Map<String, String> arrayMap = new HashMap<>();
        try {
            NagaSdkConfig config = NagaSdk.getConfig();
            // Without a config, these six fields are simply absent rather than empty.
            if (config != null) {
                arrayMap.put(StringDecoder.decode(""), config.getAppId());
                arrayMap.put(StringDecoder.decode(""), config.getAppChannel());
                arrayMap.put(StringDecoder.decode(""), config.getOaid());
                arrayMap.put(StringDecoder.decode(""), config.getDeviceId());
                arrayMap.put(StringDecoder.decode(""), config.getPhoneNumber());
                arrayMap.put(StringDecoder.decode(""), config.getToken());
            }
            arrayMap.put(StringDecoder.decode(""), String.valueOf(11));
            // 上报插件版本
            PluginFactory factory = PluginManager.Holder.INSTANCE.getPluginFactory(false);
            arrayMap.put(StringDecoder.decode(""), factory != null ? factory.getVersion() : "");
            arrayMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            arrayMap.put(StringDecoder.decode(""), context.getPackageName());
            String versionName = "";
            // An empty versionName is kept if the lookup fails.
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Throwable ignored) {
            }
            arrayMap.put(StringDecoder.decode(""), versionName);
            arrayMap.put(StringDecoder.decode(""), String.valueOf(1));
            arrayMap.put(StringDecoder.decode(""), Build.MANUFACTURER);
            arrayMap.put(StringDecoder.decode(""), Build.MODEL);
            // Width and height are raw pixels; density is a float rendered by String.valueOf, such
            // as "2.75".
            arrayMap.put(StringDecoder.decode(""), String.valueOf(context.getResources().getDisplayMetrics().widthPixels));
            arrayMap.put(StringDecoder.decode(""), String.valueOf(context.getResources().getDisplayMetrics().heightPixels));
            arrayMap.put(StringDecoder.decode(""), String.valueOf(context.getResources().getDisplayMetrics().density));
            arrayMap.put(StringDecoder.decode(""), String.valueOf(1));
            arrayMap.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            String language = "";
            try {
                // Language and country codes are joined by a separator, so "en" and "US" give both
                // codes in one value; failure leaves it empty.
                language = Locale.getDefault().getLanguage() + StringDecoder.decode("") + Locale.getDefault().getCountry();
            } catch (Throwable ignored) {
            }
            arrayMap.put(StringDecoder.decode(""), language);
            // Stays null unless the telephony service exists and the permission check succeeds and
            // is granted.
            String imei = null;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                if (telephonyManager != null) {
                    String permissionName = StringDecoder.decode("");
                    boolean permission = false;
                    try {
                        permission = ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
                    } catch (Exception ignored) {
                    }
                    if (permission) {
                        imei = telephonyManager.getDeviceId();
                    }
                }
            } catch (Throwable ignored) {
            }
            arrayMap.put(StringDecoder.decode(""), imei);
            // Milliseconds since the epoch, taken when the map is built.
            arrayMap.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        } catch (Throwable ignored) {
        }

        return arrayMap;
    }
}
