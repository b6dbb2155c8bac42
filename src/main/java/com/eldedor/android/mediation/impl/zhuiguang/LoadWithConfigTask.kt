/*
 * Refreshes the loader's config on the calling thread, then loads up to maxCount records. If there
 * is no config or tryUpdate returns false, the loader is told the load failed instead.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import com.earn.matrix_callervideo.StringDecoder

internal class LoadWithConfigTask(private val loader : ZGLoader, private val context: Context, private val maxCount: Int) : () -> Unit {

    override fun invoke() {
        val config = ZGLoader.getConfig(loader)
        if (config == null || !config.tryUpdate()) {
            ZGLoader.notifyLoadFailed(loader, StringDecoder.decode(""))
        } else {
            loader.loadRecords(context, maxCount)
        }
    }
}
