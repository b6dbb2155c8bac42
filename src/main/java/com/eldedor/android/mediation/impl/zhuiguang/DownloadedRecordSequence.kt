/*
 * Builds a lazy pipeline over a list of ZGRecords. Three filters keep records downloaded within
 * the last day, not installed today, and with the APK present but not installed. Five comparators
 * then order what is left. The APK filter is given this instance so it can reach the provider's
 * context.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord

/**
 * Each sortedWith is a stable sort over the whole sequence. The last one,
 * DownloadedRecordFifthOrder, therefore sets the main order, and each earlier comparator only
 * breaks ties left by the ones after it. Changing the order of the calls changes the result.
 */
internal class DownloadedRecordSequence(val provider: AvailableRecordCallback, val records : List<ZGRecord>) : () -> Sequence<ZGRecord> {

    // Recently downloaded records whose APK is present but not installed, then ordered.
    override fun invoke(): Sequence<ZGRecord> =
        records.asSequence()
            .filter(DownloadedWithinDayFilter::isDownloadedWithinDay)
            .filter(InstalledBeforeTodayFilter::isNotInstalledToday)
            .filter(ApkReadyNotInstalledFilter(this)::isApkReadyNotInstalled)
            .sortedWith(DownloadedRecordFirstOrder())
            .sortedWith(DownloadedRecordSecondOrder())
            .sortedWith(DownloadedRecordThirdOrder())
            .sortedWith(DownloadedRecordFourthOrder())
            .sortedWith(DownloadedRecordFifthOrder())

}
