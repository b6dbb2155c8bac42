/*
 * Keeps records whose install time is not on today's local date, as judged by DateUtils.isToday. A
 * zero install time is not today, so it passes.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.text.format.DateUtils
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord

internal object InstalledBeforeTodayFilter {
    fun isNotInstalledToday(record: ZGRecord): Boolean {
        return !DateUtils.isToday(record.installTime)
    }
}
