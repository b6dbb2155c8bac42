package com.daltedex.dialer.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The app's preferences. A key that holds a value of another type reads as the default. */
public class PrefUtil {
    private static final String PREF_NAME = "app_pref";

    private static SharedPreferences prefs() {
        return BaseUtil.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Object get(String key) {
        return prefs().getAll().get(key);
    }

    public static String getKeyString(String key, String def) {
        Object v = get(key);
        return v instanceof String ? (String) v : def;
    }

    public static boolean getKeyBoolean(String key, boolean def) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public static int getKeyInt(String key, int def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public static long getKeyLong(String key, long def) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void deleteKey(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Writes at once, for a process that is about to end. */
    public static void setKeyNow(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }
}
