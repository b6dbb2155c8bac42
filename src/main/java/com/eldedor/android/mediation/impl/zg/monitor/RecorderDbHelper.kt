/*
 * One SQLite table, zg_record, aged by create time. cutoff() is now minus ZGSDK.maxCacheDays;
 * cleanTable deletes rows below it and queryRecent returns the rest, so for one cutoff every row
 * lands on exactly one side. Updates and deletes match by package name. The default constructor
 * argument reads ZGSDK.mContext, so ZGSDK needs its context before the helper is built.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.TimeUnit

// The recorder's one database (ZGSDK.dbHelper and ZGRecorder.dbHelper are this same instance).
internal class RecorderDbHelper(context: Context = ZGSDK.mContext) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // 14 INTEGER and 7 TEXT columns follow _id; their order is free because read looks columns
        // up by name.
        val columns = INT_COLUMNS.map { "$it INTEGER" } + TEXT_COLUMNS.map { "$it TEXT" }
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, ${columns.joinToString()})")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // Drops the rows older than ZGSDK.maxCacheDays.
    fun cleanTable() {
        // The bound string is compared as a number because the column has INTEGER affinity.
        writableDatabase.delete(TABLE, "${ZGRecord.COL_CREATE_TIME} < ?", arrayOf(cutoff().toString()))
    }

    // The rows not older than ZGSDK.maxCacheDays, oldest first.
    fun queryRecent(): List<ZGRecord> {
        val list = mutableListOf<ZGRecord>()
        readableDatabase.query(TABLE, null, "${ZGRecord.COL_CREATE_TIME} >= ?", arrayOf(cutoff().toString()),
            null, null, "_id").use {
            val q = SafeCursor(it)
            while (q.moveToNext()) {
                list.add(read(q))
            }
        }
        return list
    }

    /**
     * extraWhere is appended raw after the package condition, so it must start with " AND" and
     * hold one ? per extraArg; UpdateInstallTask's " AND install_time = ?" with "0" gives the args
     * [package, "0"]. Returns the count of changed rows.
     */
    fun updateByPackage(packageName: String, values: ContentValues, extraWhere: String = "", vararg extraArgs: String): Int =
        writableDatabase.update(TABLE, values, "${ZGRecord.COL_PACKAGE_NAME} = ?$extraWhere", arrayOf(packageName, *extraArgs))

    fun deleteByPackage(packageName: String, iconUrl: String): Int =
        writableDatabase.delete(TABLE, "${ZGRecord.COL_PACKAGE_NAME} = ? AND ${ZGRecord.COL_ICON_URL} = ?",
            arrayOf(packageName, iconUrl))

    /**
     * With maxCacheDays 7 the cutoff is now minus 604,800,000 ms, so a row from 8 days ago is
     * deleted and one from 6 days ago is kept; 0 days puts the cutoff at now.
     */
    private fun cutoff() = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(ZGSDK.maxCacheDays.toLong())

    private fun read(q: SafeCursor): ZGRecord {
        fun i(col: String) = q.getInt(q.getColumnIndex(col))
        fun l(col: String) = q.getLong(q.getColumnIndex(col))
        // A null TEXT value becomes "", so ZGRecord strings are never null; integer flags become
        // true when non-zero.
        fun s(col: String) = q.getString(q.getColumnIndex(col)) ?: ""
        // Arguments bind by position, so this order must follow ZGRecord's constructor parameters.
        return ZGRecord(
            i(ZGRecord.COL_TU), i(ZGRecord.COL_AD_CONFIG_ID), i(ZGRecord.COL_SSP_ID), s(ZGRecord.COL_PLACEMENT),
            i(ZGRecord.COL_GROUP_INDEX), i(ZGRecord.COL_SUB_GROUP_INDEX), i(ZGRecord.COL_DOWNLOADED) != 0,
            i(ZGRecord.COL_INSTALLED) != 0, i(ZGRecord.COL_OPENED) != 0, l(ZGRecord.COL_DOWNLOAD_TIME),
            l(ZGRecord.COL_INSTALL_TIME), l(ZGRecord.COL_LAST_OPEN_TIME), l(ZGRecord.COL_GUIDE_TIME),
            s(ZGRecord.COL_FILE_PATH), s(ZGRecord.COL_APP_NAME), s(ZGRecord.COL_SOURCE_NAME),
            s(ZGRecord.COL_PACKAGE_NAME), s(ZGRecord.COL_REQ_ID), s(ZGRecord.COL_ICON_URL),
            i(ZGRecord.COL_VERSION_CODE), l(ZGRecord.COL_CREATE_TIME)
        )
    }

    companion object {
        const val DB_NAME = "zg_recorder.db"
        const val DB_VERSION = 1
        const val TABLE = "zg_record"

        /**
         * These lists only set the CREATE TABLE types; a name in both lists would give a duplicate
         * column, and onCreate would fail.
         */
        private val INT_COLUMNS = listOf(
            ZGRecord.COL_TU, ZGRecord.COL_AD_CONFIG_ID, ZGRecord.COL_SSP_ID, ZGRecord.COL_GROUP_INDEX,
            ZGRecord.COL_SUB_GROUP_INDEX, ZGRecord.COL_DOWNLOADED, ZGRecord.COL_INSTALLED, ZGRecord.COL_OPENED,
            ZGRecord.COL_DOWNLOAD_TIME, ZGRecord.COL_INSTALL_TIME, ZGRecord.COL_LAST_OPEN_TIME,
            ZGRecord.COL_GUIDE_TIME, ZGRecord.COL_VERSION_CODE, ZGRecord.COL_CREATE_TIME
        )
        private val TEXT_COLUMNS = listOf(
            ZGRecord.COL_PLACEMENT, ZGRecord.COL_FILE_PATH, ZGRecord.COL_APP_NAME, ZGRecord.COL_SOURCE_NAME,
            ZGRecord.COL_PACKAGE_NAME, ZGRecord.COL_REQ_ID, ZGRecord.COL_ICON_URL
        )
    }
}
