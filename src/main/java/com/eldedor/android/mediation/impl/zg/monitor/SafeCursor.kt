/*
 * Wraps a cursor so that a negative column index, which getColumnIndex returns for a missing
 * column, or a read that throws gives 0, 0L or null instead. getBooleanOr adds a caller default on
 * top of this for absent or null columns.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.database.Cursor
import android.database.CursorWrapper

// A cursor that reads a missing column or a null value as 0 / 0L / null instead of throwing.
internal class SafeCursor(c: Cursor) : CursorWrapper(c) {

    override fun getInt(columnIndex: Int): Int =
        if (columnIndex < 0) 0 else read(0) { super.getInt(columnIndex) }

    override fun getLong(columnIndex: Int): Long =
        if (columnIndex < 0) 0L else read(0L) { super.getLong(columnIndex) }

    override fun getString(columnIndex: Int): String? =
        if (columnIndex < 0) null else read(null) { super.getString(columnIndex) }

    /**
     * If isNull itself throws, read returns true, so the caller's default is used.
     */
    fun getBooleanOr(index: Int, default: Boolean): Boolean =
        if (index < 0 || read(true) { isNull(index) }) default else getInt(index) != 0

    private inline fun <T> read(default: T, block: () -> T): T =
        try {
            block()
        } catch (t: Throwable) {
            default
        }
}
