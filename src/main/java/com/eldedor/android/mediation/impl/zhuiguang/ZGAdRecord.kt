/*
 * Adapts a ZGRecord to IEmbeddedMaterial. The title falls back to sourceName when appName is
 * blank, both image URLs are the icon, and callToAction acts on the app's current state. An
 * installed package is launched when it has a launch intent and is reported through
 * ZGSDK.onActivateApp either way. Otherwise an existing non-empty APK is handed to the installer
 * and ZGSDK.onGuideInstallApk is called. With neither, nothing opens. A set click track URL is
 * reported on the worker thread in every case.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.eldedor.android.mediation.api.IEmbeddedMaterial
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK
import com.eldedor.android.mediation.impl.zg.monitor.ZGUtils
import java.io.File

// A re-engagement material: an advertised app already installed (opened on click) or downloaded (installed on click).
class ZGAdRecord(val context: Context, val record: ZGRecord) : IEmbeddedMaterial {

    override fun getMediaType(): Int = 0

    override fun getTitle(): String = record.appName.ifBlank { record.sourceName }

    override fun getDescription(): String = record.sourceName

    override fun getIconUrl(): String = record.iconUrl

    override fun getBannerUrl(): String = record.iconUrl

    override fun callToAction(view: View?) {
        val packageName = record.packageName
        if (ZGUtils.isPackageInstalled(context, packageName)) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                // NEW_TASK is needed because the held context may not be an Activity.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            ZGSDK.onActivateApp(packageName)
        } else if (ZGUtils.checkApkFileAvailable(record)) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".zg.fileprovider", File(record.filePath))
            context.startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
            ZGSDK.onGuideInstallApk(packageName)
        }
        if (record.jikeClickTrackUrl != null) {
            ZGSDK.runOnWorkerThread(JikeClickTask(this))
        }
    }

    override fun destroy() {
    }
}
