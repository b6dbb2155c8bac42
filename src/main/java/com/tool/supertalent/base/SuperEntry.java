/*
 * Static registry for the SuperAdapter set by init, which getAppContext and getEzValue delegate
 * to. Before init, getAppContext throws IllegalStateException, while getEzValue returns an empty
 * string rather than the caller's default.
 */
package com.tool.supertalent.base;

import android.content.Context;

import com.earn.matrix_callervideo.StringDecoder;

public class SuperEntry {
    private SuperEntry() {

    }

    private static SuperAdapter sAdapterInst;

    private static SuperEntry sInstance;

    /**
     * Each call replaces both the stored adapter and the instance it returns.
     */
    public static SuperEntry init(SuperAdapter adapter) {
        sAdapterInst = adapter;
        sInstance = new SuperEntry();
        return sInstance;
    }

    public static Context getAppContext() {
        if (null != sAdapterInst)
            return sAdapterInst.getAppContext();
        else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static String getEzValue(String path, String defaultVal) {
        if (null != sAdapterInst) {
            return sAdapterInst.getEzValue(path, defaultVal);
        }
        return "";
    }

    public static SuperAdapter getAdapter() {
        return sAdapterInst;
    }
}
