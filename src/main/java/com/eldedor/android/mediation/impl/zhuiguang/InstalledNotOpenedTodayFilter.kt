/*
 * InstalledRecordSequence uses this check to keep a record only when its package is installed,
 * checked with the parent provider's context, and its last open time is not on today's date.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.text.format.DateUtils
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGUtils

internal class InstalledNotOpenedTodayFilter(private val parent: InstalledRecordSequence) {

    fun isInstalledAndNotOpenedToday(record: ZGRecord): Boolean =
        ZGUtils.isPackageInstalled(parent.provider.context, record.packageName) && !DateUtils.isToday(record.lastOpenTime)
}
