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
    var showCount: Int = 0 // Int
    var updated: Boolean = false
    var delay: Int = 0 // Int
    var timeout: Int = 0 // Int
    var maxItems: Int = DEFAULT_LIMIT // Int
    var enabled: Boolean = false // Boolean
    var tags: List<String>? = null // List<String>?
    var resultIds: List<Int>? = null
    var resultTags: List<String>? = null
    var includedIds: List<Int>? = null
    var excludedIds: List<Int>? = null

    companion object {
        const val DEFAULT_LIMIT = 10 // Int
    }

    var loading = false
    fun hasUpdated(): Boolean {
        return updated
    }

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
        synchronized(this) {
            if (loading) {
                return false
            }
            loading = true
        }
        updateConfig()
        loading = false
        return updated
    }

    override fun toString(): String {
        return StringDecoder.decode("") + configId + StringDecoder.decode("") + showCount + StringDecoder.decode("") + excludedIds + StringDecoder.decode("") + delay + StringDecoder.decode("") + tags + StringDecoder.decode("") + includedIds + StringDecoder.decode("") + updated + StringDecoder.decode("") + loading + StringDecoder.decode("") + resultIds + StringDecoder.decode("") + resultTags + StringDecoder.decode("") + enabled + StringDecoder.decode("") + maxItems + StringDecoder.decode("") + timeout
    }

    fun applyConfig(config: IFunctionConfig?) {
        val template: JSONObject = config?.getTemplate(StringDecoder.decode("")) ?: run {
            showCount = 0
            excludedIds = null
            delay = 0
            tags = null
            return
        }
        showCount = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
        delay = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
        excludedIds = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        tags = parseStringList(template.optJSONObject(StringDecoder.decode("")))
        includedIds = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        resultIds = parseIntList(template.optJSONObject(StringDecoder.decode("")))
        resultTags = parseStringList(template.optJSONObject(StringDecoder.decode("")))
        enabled = parseBoolean(template.optJSONObject(StringDecoder.decode("")))
        maxItems = parseInt(template.optJSONObject(StringDecoder.decode("")), DEFAULT_LIMIT)
        timeout = parseInt(template.optJSONObject(StringDecoder.decode("")), 0)
    }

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

    private fun parseBoolean(node: JSONObject?): Boolean {
        val s: String? = readFirstString(node)
        s?.let {
            return it.toBoolean()
        }
        return false
    }
}
