/*
 * Walks a context's wrapper chain down to an Activity and reports on that Activity's state.
 */
package com.daltedex.matrixbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/** Finds the Activity behind a context and tells whether it is still alive. */
public class ContextUtil {

    public static boolean activityIsAlive(Context context) {
        Activity activity = findActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static Activity getActivityFromDialog(Context context) {
        return findActivity(context);
    }

    public static Activity getActivityFromView(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; an example is a theme wrapper
     * around a dialog's or a view's context. A base that is not a wrapper, such as the
     * application's, ends the search with null.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
