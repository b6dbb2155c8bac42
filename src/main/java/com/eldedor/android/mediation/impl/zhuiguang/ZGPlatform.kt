/*
 * Platform entry for the mediation layer. It reports a decoded name and the ZGSDK version, and
 * only the embedded slot returns loader types; every other type getter returns null. getAdmUtils
 * and getInstallToastHelper also return null.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.api.IInstallToastHelper
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform
import com.eldedor.android.mediation.impl.IPlatformUniform
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK
import com.eldedor.android.mediation.tracking.IAdmUtils
import org.json.JSONObject

internal class ZGPlatform : IPlatform {
    override fun getName(): String = StringDecoder.decode("")

    override fun getVersion(): String = ZGSDK.version

    override fun getAdmUtils(): IAdmUtils? = null

    override fun getInstallToastHelper(): IInstallToastHelper? = null

    /**
     * The config JSON is ignored here. Both this method and initialize call ZGSDK.initialize and
     * always return true.
     */
    override fun checkInitConfig(context: Context, config: JSONObject?): Boolean {
        ZGSDK.initialize(context)
        return true
    }

    override fun initialize(context: Context, platformUniform: IPlatformUniform?): Boolean {
        ZGSDK.initialize(context)
        return true
    }

    override fun getSplashType(): MutableList<IMaterialLoaderType>? = null

    override fun getDrawType(): MutableList<IMaterialLoaderType>? = null

    override fun getIncentiveType(): MutableList<IMaterialLoaderType>? = null

    override fun getPopupType(): MutableList<IMaterialLoaderType>? = null

    override fun getNotificationType(): MutableList<IMaterialLoaderType>? = null

    override fun getStripType(): MutableList<IMaterialLoaderType>? = null

    /**
     * A new list is built on every call, but it always holds the single shared loader type from
     * ZGLoaderTypeFactory.
     */
    override fun getEmbeddedType(): MutableList<IMaterialLoaderType>? {
        return mutableListOf(ZGLoaderTypeFactory.getOrCreate(this))
    }

}
