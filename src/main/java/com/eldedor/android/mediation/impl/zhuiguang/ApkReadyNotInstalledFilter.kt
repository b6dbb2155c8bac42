/*
 * DownloadedRecordSequence uses this check to keep a record only when ZGUtils finds its APK file
 * available and its package is not installed, using the parent provider's context.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGUtils

internal class ApkReadyNotInstalledFilter(private val parent: DownloadedRecordSequence) {

    fun isApkReadyNotInstalled(record: ZGRecord): Boolean =
        ZGUtils.checkApkFileAvailable(record) && !ZGUtils.isPackageInstalled(parent.provider.context, record.packageName)
}
