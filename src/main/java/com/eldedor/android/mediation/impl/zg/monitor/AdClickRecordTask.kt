package com.eldedor.android.mediation.impl.zg.monitor

import android.database.Cursor
import android.util.Log
import com.earn.matrix_callervideo.StringDecoder

// 广告点击记录任务
internal class AdClickRecordTask(
    private val adType: Int,
    private val adSource: Any?,
    private val adid: String,
    private val source: String?,
    private val defaultSource: String?,
    private val type: Int,
    private val subtype: Int,
    private val layout: Int,
    private val clickType: Int,
    private val recordType: String
) : () -> Unit {

    override fun invoke() {
        // 用 provider 解析广告信息
        val adInfo = ExtInfoProvider.provider.resolve(adType, adSource)
        val packageName = adInfo.packageName(adSource)

        AppConversionCollection.getInstance().onAppAdClicked(adType, packageName, adid, source)

        if (packageName.isNullOrBlank()) {
            if (ZGSDK.isDebug) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + adid + StringDecoder.decode(""))
            }
            return
        }

        val appName = ExtInfoProvider.provider.resolve(adType, adSource).title(adSource)
        val sourceName = ExtInfoProvider.provider.resolve(adType, adSource).name(adSource) ?: defaultSource
        val iconUrl = ExtInfoProvider.provider.resolve(adType, adSource).sourceId(adSource)
        val versionCode = ExtInfoProvider.provider.resolve(adType, adSource).versionCode(adSource)

        var needsInsert = false

        var existingQuery: Cursor? = null
        try {
            var hasRows = false
            try {
                val db = ZGRecorder.dbHelper.readableDatabase
                existingQuery = db.rawQuery(
                    "${StringDecoder.decode("")}${type}${StringDecoder.decode("")}${subtype}${StringDecoder.decode("")}${adType}${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}".trimMargin(), arrayOf(adid, packageName)
                )
                if (existingQuery != null && existingQuery.count > 0) {
                    existingQuery.moveToFirst()
                    hasRows = true
                }
            } catch (e: Throwable) {
                // 查询已有记录失败时, 仍然插入新记录
                needsInsert = true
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

                        if (!(appName.isNullOrBlank() || sourceName.isNullOrBlank() || iconUrl.isNullOrBlank())) {
                            if (existingAppName != appName || existingSourceName != sourceName || existingIconUrl != iconUrl) {
                                val writableDb = ZGRecorder.dbHelper.writableDatabase
                                writableDb.execSQL(
                                    "${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}${versionCode}${StringDecoder.decode("")}${layout}${StringDecoder.decode("")}${clickType}${StringDecoder.decode("")}${type}${StringDecoder.decode("")}${subtype}${StringDecoder.decode("")}${adType}${StringDecoder.decode("")}?${StringDecoder.decode("")}?${StringDecoder.decode("")}${System.currentTimeMillis()}${StringDecoder.decode("")}".trimMargin(),
                                    arrayOf(sourceName, appName, iconUrl, adid, packageName)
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
            existingQuery?.close()
        }

        if (needsInsert) {
            try {
                val writableDb = ZGRecorder.dbHelper.writableDatabase
                val isInstalled = ZGUtils.isPackageInstalled(ZGSDK.mContext, packageName)
                val record = ZGRecord(
                    type, subtype, adType, adid, layout, clickType, false, isInstalled, false, 0L, 0L, 0L,
                    0L, recordType, appName ?: "", sourceName ?: "", packageName, source ?: "", iconUrl ?: "", versionCode
                )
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
