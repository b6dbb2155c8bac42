/*
 * Tests material requests through bbase.carrack() for the ZG platform. setUp pins the clock,
 * empties the recorder table and stores no config for placement 113999, so each test starts with
 * neither config nor records. request() waits up to about five seconds on the main looper and
 * returns "finished", "failed", or an empty string on timeout. No platform serves placement
 * 113001. Placement 113999 fails until both a config and usable records exist, then yields one
 * ZGAdRecord that is removed when fetched.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import com.daltedex.business.bbase
import com.eldedor.android.mediation.api.IFunctionConfig
import com.eldedor.android.mediation.api.LoadMaterialCallBack
import com.eldedor.android.mediation.api.Repository
import com.eldedor.android.mediation.impl.zg.monitor.RecorderDbHelper
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZGPlatformTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ZGSDK.initialize(app)
        ZGSDK.dbHelper.writableDatabase.delete(RecorderDbHelper.TABLE, null, null)
        // Stores null as 113999's config, so a config left by an earlier test cannot carry over.
        Repository.put(113999, null)
    }

    private fun request(tu: Int): String {
        var result = ""
        bbase.carrack().requestMaterialBySourceName(tu, object : LoadMaterialCallBack {
            override fun onFinished() {
                result = "finished"
            }

            override fun onFailed() {
                result = "failed"
            }
        })
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isNotEmpty()) break
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun placementNoPlatformServesFails() {
        assertEquals("failed", request(113001))
        assertNull(bbase.carrack().fetchEmbeddedMaterial(113001))
    }

    @Test
    fun zgPlacementFailsWithoutConfigOrRecordsAndLoadsWithBoth() {
        assertEquals("failed", request(113999))

        // every config key is hidden, so each field reads the same value: ids [3], priorities 3
        Repository.put(113999, IFunctionConfig { JSONObject("{\"\":{\"\":[\"3\"]}}") })
        // A config alone is not enough, because there are no records yet.
        assertEquals("failed", request(113999))

        // Only pkg.a is installed, so pkg.a is the record expected to be served.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "pkg.a" })
        val installTime = System.currentTimeMillis() - 3600_000
        for (pkg in listOf("pkg.a", "pkg.b")) {
            // Every id-like field is 3, matching the single value the config reads.
            val record = ZGRecord(3, 3, 3, "3", 0, 0, true, true, false, 0, installTime, 0, 0, "", "App", "src",
                pkg, "", "icon", 1)
            ZGSDK.dbHelper.writableDatabase.insert(RecorderDbHelper.TABLE, null, record.toContentValues())
        }
        assertEquals("finished", request(113999))
        val material = bbase.carrack().fetchEmbeddedMaterial(113999) as ZGAdRecord
        assertEquals("pkg.a", material.record.packageName)
        // The material is taken on fetch, so a second fetch returns null.
        assertNull(bbase.carrack().fetchEmbeddedMaterial(113999))
    }
}
