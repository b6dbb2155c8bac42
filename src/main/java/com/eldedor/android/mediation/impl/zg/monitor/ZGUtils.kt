/*
 * Two checks made before acting on a record. One asks whether the package manager knows a package,
 * treating a null or blank name as not installed. The other asks whether the record's filePath
 * names a non-empty regular file.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

internal object ZGUtils {

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrBlank()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun checkApkFileAvailable(record: ZGRecord): Boolean {
        val path = record.filePath
        if (path.isNullOrBlank()) {
            return false
        }
        val file = File(path)
        return file.isFile && file.length() > 0
    }
}
