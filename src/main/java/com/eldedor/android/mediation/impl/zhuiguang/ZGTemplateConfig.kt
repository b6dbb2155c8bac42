/*
 * Holds the template settings for one configId, filled from the function config that Repository
 * fetches. Building an instance starts an update on the ZGSDK worker thread. tryUpdate runs an
 * update on the caller's thread and uses the loading flag to keep overlapping callers out.
 * applyConfig reads each field from its own sub-object of the template. Single values take the
 * first entry of an array there; list fields read the whole array.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.util.Log
import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.api.IFunctionConfig
import com.eldedor.android.mediation.api.Repository
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class ZGTemplateConfig(val configId: Int) {
    var tuPriority: Int = 0
    /**
     * Becomes true after the first update that returns a non-null config. It never goes back to
     * false, even when a later update returns null.
     */
    var updated: Boolean = false
    var placementPriority: Int = 0
    var recordKind: Int = 0
    var jikeExpiryMinutes: Int = DEFAULT_JIKE_EXPIRY_MINUTES
    var jikeOnly: Boolean = false
    var prioritizedPlacements: List<String>? = null
    var includedSspIds: List<Int>? = null
    var resultTags: List<String>? = null
    var includedIds: List<Int>? = null
    var prioritizedTus: List<Int>? = null

    companion object {
        const val DEFAULT_JIKE_EXPIRY_MINUTES = 10
    }

    var loading = false
    fun hasUpdated(): Boolean {
        return updated
    }

    /**
     * The fetch starts as soon as the object is built, so callers may first see the default
     * values. hasUpdated reports whether any fetch has succeeded. This background run neither
     * checks nor sets loading.
     */
    init {
        updateInBackground()
    }

    fun updateConfig() {
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        val config: IFunctionConfig? = Repository.getNewFuncUpdater().updateFunctionConfig(configId)
        applyConfig(config)
        if (!updated) {
            updated = config != null
        }
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), toString())
        }
    }

    fun onRecordsQueried() {
    }

    fun updateInBackground() {
        ZGSDK.runOnWorkerThread { this.updateConfig() }
    }

    // Returns false at once while another update is still running.
    fun tryUpdate(): Boolean {
        // Only the check-and-set of loading is locked, so at most one tryUpdate caller at a time
        // runs updateConfig. The update itself runs outside the lock.
        synchronized(this) {
            if (loading) {
                return false
            }
            loading = true
        }
        updateConfig()
        loading = false
        // Returns the sticky flag. For example, if the first update gets a config and a later one
        // gets null, this call still returns true, even though applyConfig has just cleared the
        // priority fields.
        return updated
    }

    override fun toString(): String {
        return StringDecoder.decode("") + configId + StringDecoder.decode("") + tuPriority + StringDecoder.decode("") + prioritizedTus + StringDecoder.decode("") + placementPriority + StringDecoder.decode("") + prioritizedPlacements + StringDecoder.decode("") + includedIds + StringDecoder.decode("") + updated + StringDecoder.decode("") + loading + StringDecoder.decode("") + includedSspIds + StringDecoder.decode("") + resultTags + StringDecoder.decode("") + jikeOnly + StringDecoder.decode("") + jikeExpiryMinutes + StringDecoder.decode("") + recordKind
    }

    fun applyConfig(config: IFunctionConfig?) {
        // With no config or no template, only the two priorities and their lists are reset.
        // includedIds, includedSspIds, resultTags, jikeOnly, jikeExpiryMinutes and recordKind keep
        // their previous values.
        val template: JSONObject = config?.getTemplate(StringDecoder.decode("")) ?: run {
            tuPriority = 0
            prioritizedTus = null
            placementPriority = 0
            prioritizedPlacements = null
            return
        }
        // If a sub-object is missing, single values fall back to their default and list fields
        // become empty lists, not null.
        tuPriority = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
        placementPriority = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
        prioritizedTus = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        prioritizedPlacements = parseStringList(template.optJSONObject(StringDecoder.decode("")))
        includedIds = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        includedSspIds = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        resultTags = parseStringList(template.optJSONObject(StringDecoder.decode("")))
        jikeOnly = parseBoolean(template.optJSONObject(StringDecoder.decode("")))
        jikeExpiryMinutes = parseInt(template.optJSONObject(StringDecoder.decode("")), DEFAULT_JIKE_EXPIRY_MINUTES)
        recordKind = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
    }

    /**
     * Returns the first element of the node's array as a string; for example, an array of "15" and
     * "x" gives "15". A null node, a missing or empty array, or a JSONException gives null.
     */
    private fun readFirstString(node: JSONObject?): String? {
        if (node != null) {
            val jsonArray: JSONArray?
            try {
                jsonArray = node.optJSONArray(StringDecoder.decode(""))
                if (jsonArray != null && jsonArray.length() > 0) {
                    return jsonArray.get(0).toString()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Converts each entry with optString and then toInt, and drops entries that are not integers
     * without error. For example, "3", "a", "7" gives [3, 7].
     */
    private fun parseIntList(list: JSONObject?): List<Int> {
        val ret = ArrayList<Int>()
        if (list != null) {
            val jsonArray: JSONArray? = list.optJSONArray(StringDecoder.decode(""))
            jsonArray?.let {
                val length = it.length()
                for (i in 0 until length) {
                    try {
                        ret.add(it.optString(i).toInt())
                    } catch (e: NumberFormatException) {
                    }
                }
            }
        }
        return ret
    }

    private fun parseStringList(list: JSONObject?): List<String> {
        val ret = ArrayList<String>()
        if (list != null) {
            val jsonArray = list.optJSONArray(StringDecoder.decode(""))
            jsonArray?.let {
                val length = it.length()
                for (i in 0 until length) {
                    try {
                        ret.add(it.optString(i))
                    } catch (e: NumberFormatException) {
                    }
                }
            }
        }
        return ret
    }

    /**
     * Parses the first array entry with toIntOrNull. For example, "15" gives 15, while "1.5", an
     * empty array or a null node gives def.
     */
    private fun parseInt(node: JSONObject?, def: Int): Int {
        val s: String? = readFirstString(node)
        s?.let {
            val r = it.toIntOrNull()
            r?.let {
                return it
            }
        }

        return def
    }

    /**
     * Uses String.toBoolean, which is true only for "true" in any letter case. "1", "yes" or a
     * missing value all give false.
     */
    private fun parseBoolean(node: JSONObject?): Boolean {
        val s: String? = readFirstString(node)
        s?.let {
            return it.toBoolean()
        }
        return false
    }
}
