/*
 * Each task changes every row that matches a package through RecorderDbHelper; no rows are created
 * here. UpdateInstallTask checks the live install state, ActivateTask and GuideInstallTask stamp
 * times, and DeleteJikeTask removes rows by package and icon URL.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.ContentValues

// Worker-thread updates of the recorder's rows for one package.

internal class UpdateInstallTask(private val packageName: String?) : () -> Unit {

    override fun invoke() {
        if (packageName.isNullOrBlank()) {
            return
        }
        val helper = ZGSDK.dbHelper
        val installed = ZGUtils.isPackageInstalled(ZGSDK.mContext, packageName)
        if (installed) {
            // Only rows whose install time is still 0 get the current time, so a later replace
            // keeps the first install time.
            helper.updateByPackage(packageName, ContentValues().apply {
                put(ZGRecord.COL_INSTALL_TIME, System.currentTimeMillis())
            }, " AND ${ZGRecord.COL_INSTALL_TIME} = ?", "0")
        }
        // Every row of the package then gets 1 or 0, so a package that is no longer installed is
        // reset to 0.
        helper.updateByPackage(packageName, ContentValues().apply {
            put(ZGRecord.COL_INSTALLED, if (installed) 1 else 0)
        })
    }
}

internal class ActivateTask(private val packageName: String) : () -> Unit {

    override fun invoke() {
        // Each call overwrites the last open time on all rows of the package.
        ZGSDK.dbHelper.updateByPackage(packageName, ContentValues().apply {
            put(ZGRecord.COL_OPENED, 1)
            put(ZGRecord.COL_LAST_OPEN_TIME, System.currentTimeMillis())
        })
    }
}

internal class GuideInstallTask(private val packageName: String) : () -> Unit {

    override fun invoke() {
        ZGSDK.dbHelper.updateByPackage(packageName, ContentValues().apply {
            put(ZGRecord.COL_GUIDE_TIME, System.currentTimeMillis())
        })
    }
}

internal class DeleteJikeTask(private val packageName: String, private val iconUrl: String) : () -> Unit {

    override fun invoke() {
        ZGSDK.dbHelper.deleteByPackage(packageName, iconUrl)
    }
}
