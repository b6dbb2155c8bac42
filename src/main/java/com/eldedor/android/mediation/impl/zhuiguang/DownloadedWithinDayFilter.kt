/*
 * Keeps records whose download time is set and falls less than one day (86,400,000 ms) before now.
 * A download 23 hours ago passes; one 25 hours ago fails, and so does a zero time.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import java.util.concurrent.TimeUnit

internal object DownloadedWithinDayFilter {
    fun isDownloadedWithinDay(record: ZGRecord): Boolean {
        return record.downloadTime > 0 && System.currentTimeMillis() - record.downloadTime < TimeUnit.DAYS.toMillis(1)
    }
}
