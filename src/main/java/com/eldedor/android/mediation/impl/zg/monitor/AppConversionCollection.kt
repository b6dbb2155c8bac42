/*
 * Lazily created singleton. init opens the zg_conversion preferences, and both events go through
 * track, which stores the latest event name per package and then calls reporter on the caller's
 * thread. Before init, prefs is null, so events are only reported.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

// The conversion funnel of advertised apps (click, then download), kept per package.
internal class AppConversionCollection private constructor() {

    // Where each event goes; the conversion backend is outside this app, so the default only logs.
    var reporter: (event: String, sspId: Int, packageName: String, placement: String, reqId: String?) -> Unit =
        { event, sspId, packageName, placement, reqId ->
            Log.i(TAG, "$event ssp=$sspId package=$packageName placement=$placement reqId=$reqId")
        }

    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun onAppAdClicked(sspId: Int, packageName: String?, placement: String, reqId: String?) {
        track(EVENT_CLICK, sspId, packageName, placement, reqId)
    }

    fun onAdDownloaded(sspId: Int, packageName: String, placement: String, reqId: String) {
        track(EVENT_DOWNLOAD, sspId, packageName, placement, reqId)
    }

    private fun track(event: String, sspId: Int, packageName: String?, placement: String, reqId: String?) {
        // Null or blank packages are dropped: they are neither stored nor reported.
        if (packageName.isNullOrBlank()) {
            return
        }
        // The key is the package and the value the latest event, so a download after a click for
        // the same package overwrites "click" with "download"; apply writes asynchronously.
        prefs?.edit()?.putString(packageName, event)?.apply()
        reporter(event, sspId, packageName, placement, reqId)
    }

    companion object {
        private const val TAG = "AppConversion"
        private const val PREFS = "zg_conversion"
        private const val EVENT_CLICK = "click"
        private const val EVENT_DOWNLOAD = "download"

        /**
         * by lazy is synchronized by default, so all threads share one instance.
         */
        private val sInstance by lazy { AppConversionCollection() }

        @JvmStatic
        fun getInstance(): AppConversionCollection = sInstance
    }
}
