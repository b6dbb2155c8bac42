/*
 * Walks a Context back to the Activity behind it and tells whether that activity is destroyed or
 * finishing, so callers can skip work on a dead screen.
 */
package com.tool.supertalent.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build

object ActivityUtil {

    /**
     * The Activity check must come first, because an Activity is itself a ContextWrapper. Each
     * wrapper is unwrapped recursively through baseContext until an Activity or a plain Context is
     * reached.
     */
    @JvmStatic
    private fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            val baseContext = context.baseContext
            return findActivity(baseContext)
        }
        return null
    }

    // A context without an activity behind it counts as destroyed.
    fun isActivityDestroyed(context: Context): Boolean {
        val activity = findActivity(context) ?: return true
        // isDestroyed exists only from API 17, so older devices can only test isFinishing.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.isDestroyed || activity.isFinishing
        } else {
            activity.isFinishing
        }
    }
}
