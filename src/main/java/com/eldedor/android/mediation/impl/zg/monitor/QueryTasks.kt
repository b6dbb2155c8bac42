/*
 * The activate and install tasks filter ZGSDK.queryAllRecord by isOpened or isInstalled, and
 * QueryAllTask reads dbHelper.queryRecent. Each finishes its query before posting the callback.
 */
package com.eldedor.android.mediation.impl.zg.monitor

// Worker-thread queries; each delivers its list on the main thread.

internal class QueryActivateTask(private val callback: (List<ZGRecord>) -> Unit) : () -> Unit {

    override fun invoke() {
        val list = ZGSDK.queryAllRecord().filter { it.isOpened }
        ZGSDK.runOnMainThread { callback(list) }
    }
}

internal class QueryInstallTask(private val callback: (List<ZGRecord>) -> Unit) : () -> Unit {

    override fun invoke() {
        val list = ZGSDK.queryAllRecord().filter { it.isInstalled }
        ZGSDK.runOnMainThread { callback(list) }
    }
}

// The records not older than ZGSDK.maxCacheDays: the loader's input.
internal class QueryAllTask(private val callback: (List<ZGRecord>) -> Unit) : () -> Unit {

    override fun invoke() {
        // No filter applies beyond the age cutoff in the SQL.
        val list = ZGSDK.dbHelper.queryRecent()
        ZGSDK.runOnMainThread { callback(list) }
    }
}
