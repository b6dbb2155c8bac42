/*
 * Tests ZGSDK's one-time initialization and its record queries against the recorder table. query()
 * passes a callback to an asynchronous query, checks that the result arrives on the main looper,
 * and idles that looper up to 250 times at 20 ms, about five seconds. The `!!` fails the test when
 * no result came. The second test writes a row straight into the table, then reads it back through
 * the lookups and after an activation.
 */
package com.eldedor.android.mediation.impl.zg.monitor

import android.content.ContextWrapper
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZGSDKTest {

    private val app = RuntimeEnvironment.getApplication()

    // Runs a query and returns its list once it arrives on the main thread.
    private fun query(call: ((List<ZGRecord>) -> Unit) -> Unit): List<ZGRecord> {
        var result: List<ZGRecord>? = null
        // The callback checks its own thread, so a list delivered on a worker thread fails the
        // test.
        call { list ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            result = list
        }
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) break
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun initializesOnceOnly() {
        ZGSDK.initialize(app)
        val context = ZGSDK.mContext
        // A second call with a different context must keep the context from the first.
        ZGSDK.initialize(ContextWrapper(app))
        assertSame(context, ZGSDK.mContext)
    }

    @Test
    fun recordsAndQueriesCompleteWithHiddenSqlGivingNothing() {
        ZGSDK.initialize(app)
        val db = ZGSDK.dbHelper.writableDatabase
        // Empties the table so rows left by other tests cannot show up in the queries.
        db.delete(RecorderDbHelper.TABLE, null, null)
        // A row for package "pkg.a", inserted directly rather than through the recorder.
        val record = ZGRecord(1, 2, 3, "p", 0, 0, true, true, false, 0, 0, 0, 0, "", "App", "src", "pkg.a", "", "icon", 1)
        db.insert(RecorderDbHelper.TABLE, null, record.toContentValues())

        // the recorder's own SQL is hidden: a tracked click is not stored and its lookups find nothing
        ZGRecorder.trackAppAd(1, 2, 3, "p", 0, 0, "a.apk", "App", mapOf("packageName" to "pkg.x"))
        assertEquals(emptyList<ZGRecord>(), query(ZGSDK::queryActivateRecord))
        assertEquals(emptyList<ZGRecord>(), query(ZGSDK::queryInstallRecord))
        assertNull(ZGSDK.findLastRecordByPackageName("pkg.a"))

        // the new tasks work on the rows of the recorder's table
        ZGSDK.onActivateApp("pkg.a")
        val all = query(ZGSDK::queryAllAvailableRecord)
        assertEquals(listOf("pkg.a"), all.map { it.packageName })
        assertTrue(all[0].isOpened && all[0].lastOpenTime > 0)
    }
}
