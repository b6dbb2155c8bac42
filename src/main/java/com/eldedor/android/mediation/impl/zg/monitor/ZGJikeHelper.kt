/*
 * Keeps one promoted app's package, icon, click track URL and save time in a private
 * SharedPreferences file, and each save replaces the earlier entry. markClicked clears that entry
 * only when both package and icon match. It calls ZGRecorder.deleteJikeEvent whether or not they
 * match. trackClick passes a non-blank URL to the replaceable sender and drops any failure.
 * JikeInfo is a read-only snapshot of the stored entry, with an age check.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL

// The promoted ("jike") app: stored locally until it is clicked; its click is reported to a track URL.
internal object ZGJikeHelper {

    private const val PREFS = "zg_jike"
    private const val KEY_PACKAGE = "package"
    private const val KEY_ICON = "icon"
    private const val KEY_TRACK_URL = "track_url"
    private const val KEY_TIME = "time"

    // Sends one GET to a track URL; the tracking server is outside this app.
    var sender: (String) -> Unit = { url ->
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            // Reading responseCode is what sends the GET and waits for the reply; the code itself
            // is ignored, and disconnect runs even if this throws.
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }

    private fun prefs() = ZGSDK.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun saveJikeInfo(packageName: String, iconUrl: String, clickTrackUrl: String?) {
        prefs().edit()
            .putString(KEY_PACKAGE, packageName)
            .putString(KEY_ICON, iconUrl)
            .putString(KEY_TRACK_URL, clickTrackUrl)
            .putLong(KEY_TIME, System.currentTimeMillis())
            .apply()
    }

    fun getJikeInfo(): JikeInfo? {
        val prefs = prefs()
        // The package key alone marks an entry as present; without it there is no info, even if
        // other keys remain.
        val packageName = prefs.getString(KEY_PACKAGE, null) ?: return null
        return JikeInfo(packageName, prefs.getString(KEY_ICON, "") ?: "",
            prefs.getString(KEY_TRACK_URL, null), prefs.getLong(KEY_TIME, 0L))
    }

    fun markClicked(iconUrl: String, packageName: String) {
        val info = getJikeInfo()
        if (info != null && info.packageName() == packageName && info.iconUrl() == iconUrl) {
            prefs().edit().clear().apply()
        }
        ZGRecorder.deleteJikeEvent(packageName, iconUrl)
    }

    fun trackClick(url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        try {
            sender(url)
        } catch (t: Throwable) {
            // a failed report is dropped
        }
    }
}

internal class JikeInfo(
    private val packageName: String,
    private val iconUrl: String,
    private val clickTrackUrl: String?,
    private val receivedTime: Long
) {
    fun packageName(): String = packageName

    fun iconUrl(): String = iconUrl

    fun jikeClickTrackUrl(): String? = clickTrackUrl

    /**
     * Example: saved at 1000 ms, checked at 6001 with delay 5000 gives 5001 > 5000, so expired;
     * exactly 5000 elapsed is not expired.
     */
    fun isExpired(delay: Long): Boolean = System.currentTimeMillis() - receivedTime > delay
}
