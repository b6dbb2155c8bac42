/*
 * Hands the URL to whichever app handles ACTION_VIEW for it rather than an in-app view, and
 * returns quietly on a null context or URL.
 */
package com.game.baseutil.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.base.tplog.TLog;

/** Opens a web page. */
public class WebViewLauncher {
    private static final String TAG = "WebViewLauncher";

    public static void launch(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TLog.w(TAG, "no activity for " + url);
        }
    }
}
