package com.daltedex.dialer.base;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.File;

/** The app's own storage folders. */
public class ExternalStorage {

    /** The named folder under the app's external files folder (or its internal one), created if missing. */
    public static File getDirectory(String name) {
        Context context = BaseUtil.getAppContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
