package com.daltedex.lamech.common.log;

/** The push framework's logger; writes through the app's log. */
public class TLog {

    public static void i(String tag, String msg) {
        com.daltedex.base.tplog.TLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        com.daltedex.base.tplog.TLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.daltedex.base.tplog.TLog.e(tag, msg);
    }
}
