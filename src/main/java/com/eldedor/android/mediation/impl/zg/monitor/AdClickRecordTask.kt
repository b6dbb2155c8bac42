/*
 * Records one ad click as a stored app record. It resolves the app's package, title, source, icon
 * and version from the ad's ext through the provider, reports the click to the conversion
 * collection, then queries stored rows keyed by tu, adConfigId, sspId, placement and package.
 * Stored rows whose title, source or icon differ are updated in place. When no row exists, the
 * cursor is null or the query throws, a new ZGRecord is inserted instead, and database errors are
 * printed rather than thrown.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.database.Cursor
import android.util.Log
import com.earn.matrix_callervideo.StringDecoder

// 广告点击记录任务
internal class AdClickRecordTask(
    private val sspId: Int,
    private val ext: Any?,
    private val placement: String,
    private val reqId: String?,
    private val defaultSource: String?,
    private val tu: Int,
    private val adConfigId: Int,
    private val groupIndex: Int,
    private val subGroupIndex: Int,
    private val filePath: String
) : () -> Unit {

    override fun invoke() {
        // 用 provider 解析广告信息
        val adInfo = ExtInfoProvider.provider.resolve(sspId, ext)
        val packageName = adInfo.packageName(ext)

        // The click is reported before the package check, so clicks with no package name are still
        // counted there.
        AppConversionCollection.getInstance().onAppAdClicked(sspId, packageName, placement, reqId)

        // Without a package name there is no key for the stored row, so nothing is written.
        if (packageName.isNullOrBlank()) {
            if (ZGSDK.isDebug) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + placement + StringDecoder.decode(""))
            }
            return
        }

        val appName = ExtInfoProvider.provider.resolve(sspId, ext).title(ext)
        // Only a null name falls back to defaultSource; a blank name is kept and later blocks the
        // update.
        val sourceName = ExtInfoProvider.provider.resolve(sspId, ext).name(ext) ?: defaultSource
        val iconUrl = ExtInfoProvider.provider.resolve(sspId, ext).iconUrl(ext)
        val versionCode = ExtInfoProvider.provider.resolve(sspId, ext).versionCode(ext)

        var needsInsert = false

        var existingQuery: Cursor? = null
        try {
            var hasRows = false
            try {
                val db = ZGRecorder.dbHelper.readableDatabase
                // placement and packageName go in as bound arguments, while the numeric ids are
                // written straight into the SQL text.
                existingQuery = db.rawQuery(
                    "${StringDecoder.decode("")}${tu}${StringDecoder.decode("")}${adConfigId}${StringDecoder.decode("")}${sspId}${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}".trimMargin(), arrayOf(placement, packageName)
                )
                if (existingQuery != null && existingQuery.count > 0) {
                    existingQuery.moveToFirst()
                    hasRows = true
                }
            } catch (e: Throwable) {
                // 查询已有记录失败时, 仍然插入新记录
                needsInsert = true
                // The rethrow lands in the outer catch, which only prints it; needsInsert stays
                // true, so the insert below still runs.
                throw e
            }
            if (existingQuery == null) {
                needsInsert = true
            } else {
                if (hasRows) {
                    do {
                        val existingAppName = existingQuery.getString(existingQuery.getColumnIndex(StringDecoder.decode("")))
                        val existingSourceName = existingQuery.getString(existingQuery.getColumnIndex(StringDecoder.decode("")))
                        val existingIconUrl = existingQuery.getString(existingQuery.getColumnIndex(StringDecoder.decode("")))

                        // An update needs all three new values to be non-blank, and then runs only
                        // if at least one differs from the stored row.
                        if (!(appName.isNullOrBlank() || sourceName.isNullOrBlank() || iconUrl.isNullOrBlank())) {
                            if (existingAppName != appName || existingSourceName != sourceName || existingIconUrl != iconUrl) {
                                val writableDb = ZGRecorder.dbHelper.writableDatabase
                                // This runs once for every differing row the cursor holds, each
                                // time with the same values and the current time.
                                writableDb.execSQL(
                                    "${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}${versionCode}${StringDecoder.decode("")}${groupIndex}${StringDecoder.decode("")}${subGroupIndex}${StringDecoder.decode("")}${tu}${StringDecoder.decode("")}${adConfigId}${StringDecoder.decode("")}${sspId}${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}".trimMargin(),
                                    arrayOf(sourceName, appName, iconUrl, placement, packageName)
                                )
                            }
                        }
                    } while (existingQuery.moveToNext())
                } else {
                    needsInsert = true
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on every path before any insert opens the writable database.
            existingQuery?.close()
        }

        if (needsInsert) {
            try {
                val writableDb = ZGRecorder.dbHelper.writableDatabase
                // Install state is taken at click time and saved with the new record.
                val isInstalled = ZGUtils.isPackageInstalled(ZGSDK.mContext, packageName)
                val record = ZGRecord(
                    tu, adConfigId, sspId, placement, groupIndex, subGroupIndex, false, isInstalled, false, 0L, 0L, 0L,
                    0L, filePath, appName ?: "", sourceName ?: "", packageName, reqId ?: "", iconUrl ?: "", versionCode
                )
                // A failed insert is logged in debug builds and printed, never thrown.
                writableDb.insert(StringDecoder.decode(""), null, record.toContentValues())
            } catch (e: Throwable) {
                if (ZGSDK.isDebug) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
                }
                e.printStackTrace()
            }
        }
    }
}
