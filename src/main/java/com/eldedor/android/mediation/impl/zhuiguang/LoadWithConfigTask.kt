package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import com.earn.matrix_callervideo.StringDecoder

internal class LoadWithConfigTask(private val loader : ZGLoader, private val context: Context?, private val adType: Int) : () -> Unit {

    override fun invoke() {
        val config = loader.getConfig()
        if (config == null || !config.tryUpdate()) {
            loader.notifyLoadFailed(StringDecoder.decode(""))
        } else {
            loader.loadRecords(context, adType)
        }
    }
}
