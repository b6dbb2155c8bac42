/*
 * On invoke, marks the wrapped record's icon and package as clicked through ZGJikeHelper, then
 * sends the jike click track url saved on the record.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGJikeHelper

internal class JikeClickTask(
    private val adRecord: ZGAdRecord
) : Function0<Unit> {

    override fun invoke() {

        // 点击了
        ZGJikeHelper.markClicked(adRecord.record.getIconUrl(), adRecord.record.getPackageName())

        ZGJikeHelper.trackClick(adRecord.record.getJikeClickTrackUrl())
    }
}
