/*
 * Records ad and app-download events for the mediation layer. trackAppAd, updateAppApkInstallState
 * and deleteJikeEvent each log only when ZGSDK.isDebug is set, then hand a task object to
 * ZGSDK.runOnWorkerThread, so the caller does not wait for the work. recordAppApkDownloadFinished
 * instead runs entirely on the calling thread. It takes the last record for the package from
 * ZGSDK, notifies AppConversionCollection, then queries and updates the database through the
 * RecorderDbHelper that ZGSDK supplies.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.util.Log
import com.earn.matrix_callervideo.StringDecoder

object ZGRecorder {

    @JvmField
    val TABLE_NAME_ZG_EVENT: String = StringDecoder.decode("")

    /**
     * Read from ZGSDK on every access rather than cached here, so it always reflects whatever
     * helper ZGSDK currently holds.
     */
    internal val dbHelper: RecorderDbHelper
        get() = ZGSDK.dbHelper

    /**
     * Cuts a path just after an embedded marker. Paths that already end with the checked suffix,
     * or that lack the marker, come back unchanged.
     */
    private fun handleApkFilePath(filePath: String): String {
        if (filePath.endsWith(StringDecoder.decode(""))) {
            return filePath
        }
        val apkIndex = filePath.indexOf(StringDecoder.decode(""))
        if (apkIndex == -1) {
            return filePath
        }
        try {
            // Keeps four characters starting at the match, so a match at index 10 yields the first
            // 14 characters. If the path is shorter than that, substring throws and the catch
            // returns the full path.
            return filePath.substring(0, apkIndex + 4)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            return filePath
        }
    }

    /**
     * 单条广告流水上报接口
     *
     * @param sspId                    dsp/ssp id
     * @param placement                广告位
     */
    @JvmStatic
    @JvmOverloads
    fun trackAppAd(
        materialSpace: Int,
        configId: Int,
        sspId: Int,
        placement: String,
        groupIndex: Int,
        subGroupIndex: Int,
        fileName: String?,
        appName: String?,
        ext: Any?,
        reqId: String? = ""
    ) {
        // A null fileName is treated as an empty string, so the helper always gets a non-null
        // value. The trimmed path, not fileName, is what the log and the task receive.
        val apkPath = handleApkFilePath(fileName ?: "")
        if (ZGSDK.isDebug) {
            val tag = StringDecoder.decode("")
            // The extractor is built only for this debug log. The recording task gets the raw ext
            // instead.
            val extractor = ExtInfoProvider.create(sspId, ext)
            Log.i(tag, StringDecoder.decode("") +
                    StringDecoder.decode("") + materialSpace +
                    StringDecoder.decode("") + StringDecoder.decode("") + configId + StringDecoder.decode("") +
                    StringDecoder.decode("") + sspId + StringDecoder.decode("") +
                    StringDecoder.decode("") + placement +
                    StringDecoder.decode("") + StringDecoder.decode("") + groupIndex + StringDecoder.decode("") +
                    StringDecoder.decode("") + subGroupIndex +
                    StringDecoder.decode("") + StringDecoder.decode("") + apkPath +
                    StringDecoder.decode("") + StringDecoder.decode("") + appName + StringDecoder.decode("") +
                    StringDecoder.decode("") + extractor.getTitle(ext) +
                    StringDecoder.decode("") +
                    StringDecoder.decode("") + extractor.getDescription(ext) +
                    StringDecoder.decode("") +
                    StringDecoder.decode("") + extractor.getIconUrl(ext) +
                    StringDecoder.decode("") +
                    StringDecoder.decode("") + extractor.getImageUrl(ext) +
                    StringDecoder.decode("") +
                    StringDecoder.decode("") + extractor.getTargetUrl(ext) +
                    StringDecoder.decode("") + StringDecoder.decode("") + reqId)
        }
        // AdClickRecordTask runs on ZGSDK's worker thread, so this method returns before the
        // record is made. Its argument order differs from this method's parameter order.
        ZGSDK.runOnWorkerThread(
            AdClickRecordTask(sspId, ext, placement, reqId, appName, materialSpace,
                configId, groupIndex, subGroupIndex, apkPath)
        )
    }

    /**
     * 更新根据包名记录的apk是否已经成功安装
     */
    @JvmStatic
    fun updateAppApkInstallState(packageName: String?) {
        // Whether the package is installed is checked here only for the log. The state change
        // itself is left to UpdateInstallTask on the worker thread.
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + packageName +
                    StringDecoder.decode("") + StringDecoder.decode("") +
                    ZGUtils.isPackageInstalled(ZGSDK.mContext, packageName))
        }
        ZGSDK.runOnWorkerThread(UpdateInstallTask(packageName))
    }

    /**
     * Follows the same pattern as updateAppApkInstallState: an optional debug log, then
     * DeleteJikeTask runs on the worker thread with both values.
     */
    internal fun deleteJikeEvent(packageName: String, iconUrl: String) {
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + packageName +
                    StringDecoder.decode("") + StringDecoder.decode("") +
                    ZGUtils.isPackageInstalled(ZGSDK.mContext, packageName) +
                    StringDecoder.decode("") + StringDecoder.decode("") + iconUrl)
        }
        ZGSDK.runOnWorkerThread(DeleteJikeTask(packageName, iconUrl))
    }

    /**
     * 记录apk下载完成
     */
    internal fun recordAppApkDownloadFinished(packageName: String, path: String) {
        // With no earlier record for the package, sspId falls back to 0 and reqId to an empty
        // string, and the download is still reported.
        val lastRecord = ZGSDK.findLastRecordByPackageName(packageName)
        val sspId = lastRecord?.sspId ?: 0
        val reqId = lastRecord?.reqId ?: ""
        if (ZGSDK.isDebug) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + sspId + StringDecoder.decode("") + packageName + StringDecoder.decode("") + path)
        }
        // The download is reported before any database work, so it happens even if the queries
        // below fail.
        AppConversionCollection.getInstance().onAdDownloaded(sspId, packageName, ZGSDK.getPlacementOfPackage(packageName), reqId)

        // This debug-only diagnostic applies to ssp id 107 alone. It logs one column of the first
        // returned row, and any failure is swallowed so it cannot affect the steps below.
        if (ZGSDK.isDebug && sspId == 107) {
            try {
                val cursor = dbHelper.readableDatabase.rawQuery((StringDecoder.decode("") + sspId +
                        StringDecoder.decode("") + packageName +
                        StringDecoder.decode("") + path +
                        StringDecoder.decode("")).trimMargin(), null)
                if (cursor != null) {
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        val columnValue = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")))
                        if (ZGSDK.isDebug) {
                            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + columnValue + StringDecoder.decode("") + path + StringDecoder.decode("") + packageName + "]")
                        }
                    }
                    cursor.close()
                }
            } catch (throwable: Throwable) {
                // 调试检查失败时忽略
            }
        }

        // Stays false unless the query built from sspId and packageName succeeds and returns at
        // least one row. A failed query or an empty result therefore skips the write.
        var canWriteToDb = false
        try {
            val cursor = dbHelper.readableDatabase.rawQuery((StringDecoder.decode("") + sspId +
                    StringDecoder.decode("") + packageName +
                    StringDecoder.decode("")).trimMargin(), null)
            if (cursor != null) {
                canWriteToDb = cursor.count > 0
                cursor.close()
            }
        } catch (throwable: Throwable) {
            if (ZGSDK.isDebug) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + throwable.message)
            }
            throwable.printStackTrace()
        }

        if (canWriteToDb) {
            try {
                // The statement is built from the current time in milliseconds, path, sspId and
                // packageName. Errors are printed, and also logged in debug mode, but never
                // rethrown.
                dbHelper.writableDatabase.execSQL((StringDecoder.decode("") + System.currentTimeMillis() +
                        StringDecoder.decode("") + path +
                        StringDecoder.decode("") + sspId +
                        StringDecoder.decode("") + packageName +
                        StringDecoder.decode("")).trimMargin())
            } catch (throwable: Throwable) {
                if (ZGSDK.isDebug) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + throwable.message)
                }
                throwable.printStackTrace()
            }

        }
    }
}
