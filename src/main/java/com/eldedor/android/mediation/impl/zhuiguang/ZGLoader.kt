/*
 * Loads ZG records for a mediation slot. The constructor parses configId into a ZGTemplateConfig.
 * requestMediation either queries records at once when that config reports being updated, or hands
 * the work to LoadWithConfigTask on a ZGSDK worker thread. Queried records come back through
 * AvailableRecordCallback, which reaches the private config and the load callbacks through the
 * companion accessors.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import android.util.Log
import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.LoadImpl
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK

class ZGLoader(

    id: Int,

    configId: String,

    loaderType: IMaterialLoaderType

) : LoadImpl(id, configId, loaderType) {

    private var config : ZGTemplateConfig? = null

    init {
        // 获取对应config
        try {
            // A configId that is not a number throws here and leaves config null, so later reads
            // use their defaults.
            config = ZGTemplateConfig(configId.toInt())
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun getSSPId():Int = 133

    override fun supportTimeOut(): Boolean {
        return true
    }

    override fun getMaxTimeOutTime(): Long {
        return 15*1000L
    }

    override fun onTimeOut() {
    }

    public override fun requestMediation(context: Context, maxCount: Int) {
        // A null config counts as not updated.
        val status = config?.updated ?: false
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + status + "")
        }
        if (status) {
            // Loading starts with the current config before the background refresh, so this
            // request does not wait for the refresh.
            loadRecords(context, maxCount)
            config?.updateInBackground()
            return
        }
        ZGSDK.runOnWorkerThread(LoadWithConfigTask(this,context,maxCount))
    }

    fun loadRecords(context: Context, maxCount: Int) {
        // A fresh list per request, filled by AvailableRecordCallback.
        val records = mutableListOf<ZGRecord>()
        ZGSDK.queryAllAvailableRecord(AvailableRecordCallback(this,context,records,maxCount))
    }

    companion object {

        @JvmStatic
        internal fun setConfig(loader: ZGLoader, config: ZGTemplateConfig?) {
            loader.config = config
        }

        @JvmStatic
        internal fun getConfig(loader: ZGLoader):ZGTemplateConfig? {
            return loader.config
        }

        @JvmStatic
        fun notifyLoadSucceed(
            loader: ZGLoader,
            list: List<ZGAdRecord>
        ) {
            loader.onLoadSucceed(list)
        }

        @JvmStatic
        fun notifyLoadFailed(loader: ZGLoader,reason:String) {
            loader.onLoadFailed(reason)
        }
    }
}
