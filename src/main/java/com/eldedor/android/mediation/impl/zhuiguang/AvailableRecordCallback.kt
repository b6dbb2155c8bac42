/*
 * Narrows the records reported by ZGSDK to those allowed by the loader's ZGTemplateConfig, ranks
 * them by the configured tu and placement lists, and collects them into the loader's list
 * according to the configured record kind. A still-valid jike record is then moved to the front or
 * made the only entry. The loader is told of success with at most maxCount ZGAdRecord wrappers, or
 * of failure when nothing remains. The config is read through ZGLoader.getConfig, so a null config
 * makes every option fall back to its default.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import android.util.Log
import com.earn.matrix_callervideo.StringDecoder
import com.eldedor.android.mediation.impl.zg.monitor.ZGJikeHelper
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK

/**
 * ZGLoader.loadRecords builds one of these with a fresh list per request; each call adds to
 * records, so a second call would add to what the first left behind.
 */
internal class AvailableRecordCallback(
    private val loader:ZGLoader,
    val context:Context,
    private val records:MutableList<ZGRecord>,
    private val maxCount:Int):Function1<List<ZGRecord>,Unit> {

    override fun invoke(availableRecords: List<ZGRecord>) {
        handleRecords(availableRecords)
    }

    fun handleRecords(availableRecords: List<ZGRecord>) {
        val config = ZGLoader.getConfig(loader)
        val includedIds = config?.includedIds
        val includedSspIds = config?.includedSspIds
        // The config is notified before any filtering, even when availableRecords is empty.
        config?.onRecordsQueried()
        // A null or empty id list, or one containing 0, admits every record; otherwise the
        // record's ad config id and ssp id must each be listed.
        val filter = availableRecords.filter {
            (includedIds.isNullOrEmpty() || 0 in includedIds || it.getAdConfigId() in includedIds) &&
                    (includedSspIds.isNullOrEmpty() || 0 in includedSspIds || it.getSspId() in includedSspIds)
    }
        val prioritizedTus = config?.prioritizedTus
        val tuPriority = config?.tuPriority
        val prioritizedPlacements = config?.prioritizedPlacements
        val placementPriority = config?.placementPriority
        for (it in filter) {
            // This is the starting rank for an unmatched record. A tu at index 3 with tuPriority 2
            // gives 2*1000 + 3*10 = 2030, or 999999 + 30 = 1000029 when tuPriority is null.
            val priority = 999999
            var priority1 = priority
            if (prioritizedTus != null && prioritizedTus.isNotEmpty()) {
                for (index in prioritizedTus.indices) {
                    val tu = prioritizedTus[index]
                    if (tu == it.getTu()) {
                        if (tuPriority != null) {
                            priority1 = tuPriority * 1000
                        }
                        priority1 += index * 10
                        // Only a tu match writes the priority here; without one the record keeps
                        // whatever priority it already carried.
                        it.setPriority(priority1)
                    }
                }
            }
            var priority2 = priority
            if (prioritizedPlacements != null) {
                for (index in prioritizedPlacements.withIndex()) {
                    val placement = index.value
                    if (placement == it.getPlacement()) {
                        if (placementPriority != null) {
                            priority2 = placementPriority * 1000
                        }
                        priority2 += index.index * 10
                    }
                }
            }
            // The placement rank replaces the stored priority only when it is lower, so the better
            // of the two ranks wins. An unmatched placement stays at 999999 and changes nothing
            // unless the stored value is higher.
            if (priority2 < it.getPriority()) {
                it.setPriority(priority2)
            }
            if (ZGSDK.isDebug) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + it.getPriority() +
                        StringDecoder.decode("") + it.getTu() + StringDecoder.decode("") + priority1 +
                        StringDecoder.decode("") + it.getPlacement() + StringDecoder.decode("") + priority2)
            }
        }
        val installedRecords = InstalledRecordSequence(this, filter)
        val downloadedRecords = DownloadedRecordSequence(this, filter)
        // A missing config or recordKind falls to the default branch.
        when ((config?.recordKind ?: 0)) {
            1 -> {
                // 只取已安装的
                records.addAll(installedRecords.invoke())
            }
            2 -> {
                // 只取下载过的
                records.addAll(downloadedRecords.invoke())
            }
            else -> {
                // 优先已安装，再加上已下载的
                records.addAll(installedRecords.invoke())
                records.addAll(downloadedRecords.invoke())
            }
        }
        // jikeExpiryMinutes is turned into milliseconds, so 5 gives 300000; without it the window
        // is 10 minutes.
        val delay = config?.jikeExpiryMinutes?.times(60L*1000) ?: 10 * 60 * 1000L
        val force = config?.jikeOnly ?: false
        val jikeInfo = ZGJikeHelper.getJikeInfo()
        // The last matching record is taken: it must have the same package and icon as the stored
        // jike info, be installed and not yet be opened.
        val lastOrNull =
            if (jikeInfo != null) records.lastOrNull {
                it.getPackageName() == jikeInfo.packageName() && it.getIconUrl() == jikeInfo.iconUrl() && it.isInstalled() && !it.isOpened()
            } else null
        if (jikeInfo != null && lastOrNull != null) {
            if (ZGSDK.isDebug) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + jikeInfo.isExpired(delay) + " " + lastOrNull)
            }
            // The record is removed first so that it is put back at most once, at the front or as
            // the only entry.
            records.remove(lastOrNull)
            if (!jikeInfo.isExpired(delay)) {
                // 将上报的参数保留下来，在点击的时候上报
                lastOrNull.setJikeClickTrackUrl(jikeInfo.jikeClickTrackUrl())
                if (force == false) {
                    records.add(0, lastOrNull)
                } else {
                    records.clear()
                    records.add(lastOrNull)
                }
            } else {
                // An expired entry is marked clicked through ZGJikeHelper and is not put back.
                ZGJikeHelper.markClicked(jikeInfo.iconUrl(), jikeInfo.packageName())
            }
        } else {
            // With jikeOnly set and no usable jike record, the list is emptied, which leads to the
            // failure callback below.
            if (force == true) {
                records.clear()
            }
        }

        if (records.isEmpty()) {
            // 没有可加载的产品
            ZGLoader.notifyLoadFailed(loader,StringDecoder.decode(""))
        } else {
            // Takes the first min(maxCount, size) records, so maxCount 3 with 5 records keeps
            // indices 0..2. A maxCount of 0 or less yields an empty list that is still reported as
            // success.
            val take = records.slice(0 until maxCount.coerceAtMost(records.size)).map {
                ZGAdRecord(context.applicationContext, it)
            }
            ZGLoader.notifyLoadSucceed(loader,take)
        }
    }
}
