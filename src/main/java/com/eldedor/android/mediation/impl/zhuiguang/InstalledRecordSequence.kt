/*
 * Builds a lazy pipeline over the given ZGRecords. It keeps records installed within five days
 * that are still installed and were not opened today, then orders them with five comparators.
 * Nothing runs until the sequence is iterated, so the clock and the installed state are read at
 * that moment.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord

/**
 * As in the downloaded pipeline, the chained stable sorts make InstalledRecordFifthOrder the main
 * key, and the earlier comparators act as tie-breakers in turn.
 */
internal class InstalledRecordSequence(val provider: AvailableRecordCallback, val records : List<ZGRecord>) : () -> Sequence<ZGRecord> {

    // Recently installed records not opened today, then ordered.
    override fun invoke(): Sequence<ZGRecord> =
        records.asSequence()
            .filter(InstalledWithinFiveDaysFilter::isInstalledWithinFiveDays)
            .filter(InstalledNotOpenedTodayFilter(this)::isInstalledAndNotOpenedToday)
            .sortedWith(InstalledRecordFirstOrder())
            .sortedWith(InstalledRecordSecondOrder())
            .sortedWith(InstalledRecordThirdOrder())
            .sortedWith(InstalledRecordFourthOrder())
            .sortedWith(InstalledRecordFifthOrder())

}
