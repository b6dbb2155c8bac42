/*
 * Keeps records whose install time is set and falls less than five days (432,000,000 ms) before
 * now. An install 4 days 23 hours ago passes; one 5 days ago fails, and so does a zero time.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import java.util.concurrent.TimeUnit

internal object InstalledWithinFiveDaysFilter {
    fun isInstalledWithinFiveDays(record: ZGRecord): Boolean {
        return record.installTime > 0 && System.currentTimeMillis() - record.installTime < TimeUnit.DAYS.toMillis(5)
    }
}
