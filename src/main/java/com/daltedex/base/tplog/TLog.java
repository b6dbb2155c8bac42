package com.daltedex.base.tplog;

import android.util.Log;

public class TLog {

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void v(Class<?> cls, String msg, Object... args) {
        v(cls.getSimpleName(), msg, args);
    }

    public static void d(Class<?> cls, String msg, Object... args) {
        d(cls.getSimpleName(), msg, args);
    }

    public static void i(Class<?> cls, String msg, Object... args) {
        i(cls.getSimpleName(), msg, args);
    }

    public static void w(Class<?> cls, String msg, Object... args) {
        w(cls.getSimpleName(), msg, args);
    }

    public static void e(Class<?> cls, String msg, Object... args) {
        e(cls.getSimpleName(), msg, args);
    }

    public static void printStackTrace(Throwable t) {
        Log.e("TLog", Log.getStackTraceString(t));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }
}
