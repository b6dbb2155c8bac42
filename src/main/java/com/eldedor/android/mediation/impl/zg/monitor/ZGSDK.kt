/*
 * Records app-activation and guided-install events by package name and reads them back from a
 * local database, through one process-wide object. initialize stores the context, loads config,
 * starts package monitoring, queues a table cleanup and sets up conversion collection, then sets
 * initState so later calls return early. Event and query methods wrap their work in task objects
 * posted to the shared worker handler, so they return at once and the work runs later off the
 * calling thread. The query helpers build ZGRecord objects from cursor rows and return an empty
 * list, null or an empty string when a query yields nothing or throws.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.WorkerThread
import com.earn.matrix_callervideo.StringDecoder
import java.io.File

object ZGSDK {
    
    /**
     * Built on first access, so no helper exists until cleanup or a query reaches for it; dbHelper
     * hands out this same instance.
     */
    private val dbHelperLazy : RecorderDbHelper by lazy {
        RecorderDbHelper()
    }

    @JvmStatic
    @Suppress("unused")
    var isDebug = false

    /**
     * Volatile so other threads see the value written inside the synchronized initialize; it turns
     * true only after every setup step before it has been called.
     */
    @Volatile
    private var initState = false

    @JvmStatic
    @Suppress("unused")
    var maxCacheDays = 5

    @JvmStatic
    val version: String = StringDecoder.decode("")

    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mContext: Context


    /**
     * A Handler is bound to one looper, so every task posted through this handler runs one at a
     * time in the order it was posted.
     */
    private val mWorkHandler: Handler by lazy {
        WorkThread.handler
    }

    private val mMainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Synchronized together with initState, so two concurrent first calls run setup once: the
     * second waits for the lock, then returns at the flag check.
     */
    @JvmStatic
    @Suppress("unused")
    @Synchronized
    fun initialize(context: Context) {
        if (initState){
            // 已经初始化完成
            return
        }
        mContext = context
        ConfigLoader.load(context)
        PackageMonitor.startWork(context)
        // 清理过期
        cleanDbRecord()
        // 初始化
        AppConversionCollection.getInstance().init(context)

        // The cleanup queued above may still be pending when the flag turns true, because it only
        // runs later on the worker thread.
        initState = true
        // 诊断
        diagnosis()
    }

    /**
     * Only queues the cleanup; since the worker handler keeps posting order, a task posted after
     * this one runs after the cleanup has finished.
     */
    private fun cleanDbRecord(){
        runOnWorkerThread {
            dbHelperLazy.cleanTable()
        }
    }

    @JvmStatic
    @Suppress("unused")
    fun onActivateApp(packageName: String){
        // The installed check and mContext are only touched when debugging, so in release mode
        // this method works without reading the context.
        if (isDebug) {
            Log.i(
                StringDecoder.decode(""),
                StringDecoder.decode("") + packageName + StringDecoder.decode("") +
                        ZGUtils.isPackageInstalled(mContext, packageName)
            )
        }
        // The package name is not checked before posting; the task receives it as given.
        runOnWorkerThread(
            ActivateTask(
                packageName
            )
        )
    }

    @JvmStatic
    @Suppress("unused")
    fun onGuideInstallApk(packageName: String){
        if (isDebug) {
            Log.i(
                StringDecoder.decode(""),
                StringDecoder.decode("") + packageName + StringDecoder.decode("") +
                        ZGUtils.isPackageInstalled(mContext, packageName)
            )
        }
        runOnWorkerThread(
            GuideInstallTask(
                packageName
            )
        )
    }

    /**
     * The callback is handed to the task, which runs on the worker thread; which thread finally
     * invokes the callback depends on that task.
     */
    @JvmStatic
    fun queryActivateRecord(callback: (List<ZGRecord>) -> Unit) {
        runOnWorkerThread(
            QueryActivateTask(
                callback
            )
        )
    }

    @JvmStatic
    fun queryInstallRecord(callback: (List<ZGRecord>) -> Unit) {
        runOnWorkerThread(
            QueryInstallTask(
                callback
            )
        )
    }

    @JvmStatic
    fun queryAllAvailableRecord(callback: (List<ZGRecord>) -> Unit) {
        runOnWorkerThread(
            QueryAllTask(
                callback
            )
        )
    }

    /**
     * Runs only in debug mode, once per successful initialize, after initState is set.
     */
    private fun diagnosis(){
        if (isDebug){
            // The empty callback discards the result; the query still runs on the worker thread.
            queryAllAvailableRecord{
            }
            try {
                // copy the database to external storage for inspection
                val db = mContext.getDatabasePath(StringDecoder.decode(""))
                if (db.exists()){
                    // getExternalFilesDir returns null when external storage is unavailable, and
                    // then the copy is skipped.
                    val extFile = mContext.getExternalFilesDir("")
                    if (extFile != null){
                        val dbFile = File(extFile, StringDecoder.decode(""))
                        // The old copy is removed first because copyTo with overwrite set to false
                        // throws if the target already exists.
                        if (dbFile.exists()){
                            dbFile.delete()
                        }
                        db.copyTo(dbFile,false)
                        if (dbFile.exists()){
                            if (isDebug) {
                                Log.d(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + dbFile.path
                                )
                            }
                        }
                    }
                }
            }catch (ig : Throwable){
                // diagnosis failures are ignored
            }
        }
    }

    /**
     * Builds one ZGRecord per row, looking each column up by name and passing values in
     * constructor order; null strings become "" and boolean columns fall back to false through
     * getBooleanOr. If a row throws partway, the rows read so far are still returned, e.g. a
     * failure on the third row yields a list of two.
     */
    @WorkerThread
    internal fun queryAllRecord() : List<ZGRecord>{
        val recordList = mutableListOf<ZGRecord>()
        try {
            val cursor = dbHelper.readableDatabase.rawQuery(
                StringDecoder.decode(""),
                null
            ) ?: return recordList
            val q = SafeCursor(cursor)
            // moveToFirst on an empty cursor fails, and the do-while would then try to read a row
            // that does not exist, so the count is checked first.
            if (q.count > 0) {
                q.moveToFirst()
                do {
                    val record = ZGRecord(
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                        q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                        q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                        q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                        q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                        q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                    )
                    recordList.add(record)
                } while(q.moveToNext())
            }
            q.close()
        } catch (ig: Throwable) {
            if (isDebug) {
                Log.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + ig.message
                )
            }
            ig.printStackTrace()
        }
        return recordList
    }


    /**
     * Only the last row of the result is read, so when several rows match, the one the query
     * orders last wins; no rows, a null cursor or an exception give null.
     */
    internal fun findLastRecordByPackageName(packageName: String) : ZGRecord? {
        var record : ZGRecord? = null
        try {
            // quotes are doubled so the package name stays inside the quoted SQL value
            val cursor = dbHelper.readableDatabase.rawQuery(
                (StringDecoder.decode("") + packageName.replace("\"", "\"\"") + '"').trimMargin(),
                null
            ) ?: return null
            val q = SafeCursor(cursor)
            if (q.count > 0) {
                // moveToLast is safe here because the count check above guarantees at least one
                // row.
                q.moveToLast()
                record = ZGRecord(
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                    q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                    q.getBooleanOr(q.getColumnIndex(StringDecoder.decode("")), false),
                    q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getString(q.getColumnIndex(StringDecoder.decode(""))) ?: "",
                    q.getInt(q.getColumnIndex(StringDecoder.decode(""))),
                    q.getLong(q.getColumnIndex(StringDecoder.decode(""))),
                )
            }
            q.close()
            return record
        } catch (ig: Throwable) {
            if (isDebug) {
                Log.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + ig.message
                )
            }
            ig.printStackTrace()
        }
        return record
    }

    /**
     * Returns "" when there are no rows, the cursor is null or the query fails, so callers cannot
     * tell a missing record from an empty stored value.
     */
    internal fun getPlacementOfPackage(packageName: String): String {
        var placement = ""
        try {
            // quotes are doubled so the package name stays inside the quoted SQL value
            val cursor = dbHelper.readableDatabase.rawQuery(
                (StringDecoder.decode("") + packageName.replace("\"", "\"\"") + '"').trimMargin(),
                null
            )
            // use closes the cursor even when reading the column throws.
            cursor?.use {
                if (it.count > 0) {
                    it.moveToLast()
                    placement = it.getString(it.getColumnIndex(StringDecoder.decode(""))) ?: ""
                }
            }
        } catch (ig: Throwable) {
            if (isDebug) {
                Log.e(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + ig.message
                )
            }
            ig.printStackTrace()
        }
        return placement
    }

    /**
     * Returns the Boolean from Handler.post, which is false when the main looper is exiting and
     * the task is dropped.
     */
    internal fun runOnMainThread(task: () -> Unit) = mMainHandler.post(
        PostTask(task)
    )

    /**
     * Every database query and event task goes through here, keeping that work off the caller's
     * thread.
     */
    internal fun runOnWorkerThread(task: () -> Unit) = mWorkHandler.post(
        PostTask(task)
    )

    internal val dbHelper: RecorderDbHelper
        get() = dbHelperLazy
}
