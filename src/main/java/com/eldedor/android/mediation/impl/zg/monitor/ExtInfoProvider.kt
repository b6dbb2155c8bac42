/*
 * Resolution goes from create through provider.resolve to an ExtInfo, whose getters read named
 * fields from an untyped object. provider is a replaceable var. The default ignores sspId and
 * returns DefaultExtInfo, which looks keys up in a Map, in a JSONObject or through public getters.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import org.json.JSONObject

// Reads app info (package, names, urls) out of an SSP's ad object. Never throws; absent values are null / 0.
internal object ExtInfoProvider {

    /**
     * Two getter sets, one named for the ad object and one for ext; DefaultExtInfo reads both the
     * same way.
     */
    interface ExtInfo {
        fun packageName(ad: Any?): String?
        fun title(ad: Any?): String?
        fun name(ad: Any?): String?
        fun iconUrl(ad: Any?): String?
        fun versionCode(ad: Any?): Int
        fun getTitle(ext: Any?): String?
        fun getDescription(ext: Any?): String?
        fun getIconUrl(ext: Any?): String?
        fun getImageUrl(ext: Any?): String?
        fun getTargetUrl(ext: Any?): String?
    }

    interface ExtInfoResolver {
        fun resolve(sspId: Int, ad: Any?): ExtInfo
    }

    var provider: ExtInfoResolver = object : ExtInfoResolver {
        override fun resolve(sspId: Int, ad: Any?): ExtInfo = DefaultExtInfo
    }

    /**
     * ext is passed as the resolver's ad argument.
     */
    fun create(sspId: Int, ext: Any?): ExtInfo = provider.resolve(sspId, ext)

    // Takes a Map, a JSONObject or any object with getX() getters.
    private object DefaultExtInfo : ExtInfo {
        override fun packageName(ad: Any?) = text(ad, "packageName")
        // appName wins over title; imageUrl over bannerUrl and targetUrl over clickUrl follow the
        // same fallback.
        override fun title(ad: Any?) = text(ad, "appName") ?: text(ad, "title")
        override fun name(ad: Any?) = text(ad, "sourceName")
        override fun iconUrl(ad: Any?) = text(ad, "iconUrl")
        // A value of 12 or "12" gives 12; "1.2", an absent value or an unreadable one gives 0.
        override fun versionCode(ad: Any?) = text(ad, "versionCode")?.toIntOrNull() ?: 0
        override fun getTitle(ext: Any?) = text(ext, "title")
        override fun getDescription(ext: Any?) = text(ext, "description")
        override fun getIconUrl(ext: Any?) = text(ext, "iconUrl")
        override fun getImageUrl(ext: Any?) = text(ext, "imageUrl") ?: text(ext, "bannerUrl")
        override fun getTargetUrl(ext: Any?) = text(ext, "targetUrl") ?: text(ext, "clickUrl")

        // The key "packageName" maps to getPackageName(). getMethod finds public methods only, and
        // any lookup or invoke failure yields null. A JSON null comes back as the text "null",
        // since opt returns JSONObject.NULL.
        private fun text(ad: Any?, key: String): String? = try {
            when (ad) {
                null -> null
                is Map<*, *> -> ad[key]
                is JSONObject -> ad.opt(key)
                else -> ad.javaClass.getMethod("get" + key[0].uppercaseChar() + key.substring(1)).invoke(ad)
            }?.toString()
        } catch (t: Throwable) {
            null
        }
    }
}
