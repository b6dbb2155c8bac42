/*
 * startWork registers two receivers on the application context, once per process thanks to the
 * synchronized started flag. Package add and replace broadcasts pass the package name to
 * ZGRecorder.updateAppApkInstallState. Download-complete broadcasts move to the worker thread,
 * where the finished file is looked up and parsed. Only APKs reach
 * ZGRecorder.recordAppApkDownloadFinished.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

// Watches installs (to mark records installed) and finished downloads of APKs (to record the file).
internal object PackageMonitor {

    private var started = false

    @Synchronized
    fun startWork(context: Context) {
        if (started) {
            return
        }
        started = true
        val app = context.applicationContext
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The data URI package:a.b yields a.b; with no data the call gets null.
                ZGRecorder.updateAppApkInstallState(intent.data?.schemeSpecificPart)
            }
        }, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Without the package scheme, the filter would not match these broadcasts, which carry
            // a package: URI.
            addDataScheme("package")
        })
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // -1 when the extra is missing; no row matches it, so onDownloaded returns.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                ZGSDK.runOnWorkerThread { onDownloaded(app, id) }
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    private fun onDownloaded(context: Context, id: Long) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = manager.query(DownloadManager.Query().setFilterById(id)).use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)) else null
        } ?: return
        val path = Uri.parse(uri).path ?: return
        // Files that do not parse as an APK give null and end here.
        val packageName = context.packageManager.getPackageArchiveInfo(path, 0)?.packageName ?: return
        ZGRecorder.recordAppApkDownloadFinished(packageName, path)
    }
}
