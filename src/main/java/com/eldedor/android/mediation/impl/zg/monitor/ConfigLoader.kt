/*
 * Copies max_cache_days and debug from the zg_config preferences into ZGSDK; the current ZGSDK
 * values serve as defaults, so absent keys leave them unchanged.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.Context

// Local overrides of the recorder's settings; nothing is fetched from a server.
internal object ConfigLoader {

    private const val PREFS = "zg_config"
    private const val KEY_MAX_CACHE_DAYS = "max_cache_days"
    private const val KEY_DEBUG = "debug"

    fun load(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        ZGSDK.maxCacheDays = prefs.getInt(KEY_MAX_CACHE_DAYS, ZGSDK.maxCacheDays)
        ZGSDK.isDebug = prefs.getBoolean(KEY_DEBUG, ZGSDK.isDebug)
    }
}
