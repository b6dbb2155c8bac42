/*
 * Comparators on ZGRecord fields, one set for installed records and one for downloaded ones, each
 * delegating to a compareBy or compareByDescending selector. Ascending Boolean puts false first.
 * So, within equal priority, unopened installed records precede opened ones, and downloaded
 * records with guideTime 0 precede guided ones.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord

// The sequences sort with each order in turn (stable sorts), so the Fifth order is the primary key
// and the First the last tie-break.

internal class InstalledRecordFirstOrder : Comparator<ZGRecord> by compareByDescending({ it.createTime })

internal class InstalledRecordSecondOrder : Comparator<ZGRecord> by compareBy({ it.lastOpenTime })

internal class InstalledRecordThirdOrder : Comparator<ZGRecord> by compareByDescending({ it.installTime })

internal class InstalledRecordFourthOrder : Comparator<ZGRecord> by compareBy({ it.isOpened })

internal class InstalledRecordFifthOrder : Comparator<ZGRecord> by compareBy({ it.priority })

internal class DownloadedRecordFirstOrder : Comparator<ZGRecord> by compareByDescending({ it.createTime })

internal class DownloadedRecordSecondOrder : Comparator<ZGRecord> by compareBy({ it.guideTime })

internal class DownloadedRecordThirdOrder : Comparator<ZGRecord> by compareByDescending({ it.downloadTime })

internal class DownloadedRecordFourthOrder : Comparator<ZGRecord> by compareBy({ it.guideTime != 0L })

internal class DownloadedRecordFifthOrder : Comparator<ZGRecord> by compareBy({ it.priority })
