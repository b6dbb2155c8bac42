/*
 * Tests how AvailableRecordCallback ranks recorder rows for a ZGLoader. setUp pins the framework
 * clock and clears the "zg_jike" preferences. It also installs pkg.a, pkg.b and pkg.d, so pkg.c
 * and pkg.e exist only as downloads. rank() builds a loader and waits for the work thread to
 * finish the config update it queued. It then applies the test's settings on top, feeds the rows
 * to the callback with a limit of 10, and returns the package names in the order kept.
 */
package com.eldedor.android.mediation.impl.zhuiguang

import android.content.pm.PackageInfo
import android.os.SystemClock
import com.eldedor.android.mediation.impl.zg.monitor.WorkThread
import com.eldedor.android.mediation.impl.zg.monitor.ZGJikeHelper
import com.eldedor.android.mediation.impl.zg.monitor.ZGRecord
import com.eldedor.android.mediation.impl.zg.monitor.ZGSDK
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZGLoaderTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One timestamp for both the records and the pinned clock, so the day offsets are exact.
     */
    private val now = System.currentTimeMillis()
    private val day = TimeUnit.DAYS.toMillis(1)

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(now) // the framework clock (DateUtils.isToday) reads real time too
        ZGSDK.initialize(app)
        ZGSDK.mContext.getSharedPreferences("zg_jike", 0).edit().clear().commit()
        for (pkg in listOf("pkg.a", "pkg.b", "pkg.d")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        }
    }

    /**
     * The downloaded and installed flags follow from nonzero times; the package name also serves
     * as the app name and inside the icon text.
     */
    private fun record(pkg: String, tu: Int, installTime: Long, downloadTime: Long = 0, file: String = "", configId: Int = 1) =
        ZGRecord(tu, configId, 3, "p", 0, 0, downloadTime > 0, installTime > 0, false, downloadTime, installTime,
            0, 0, file, pkg, "src", pkg, "", "icon:$pkg", 1)

    // Ranks the records as the loader does; returns the package names in order.
    private fun rank(list: List<ZGRecord>, config: ZGTemplateConfig.() -> Unit): List<String> {
        val loader = ZGLoader(1, "7001", ZGLoaderTypeFactory.getOrCreate(ZGPlatform()))
        val latch = CountDownLatch(1)
        // A task posted now runs after those already queued on the work thread, so once the latch
        // opens the config update is done and cannot overwrite the settings applied next.
        WorkThread.handler.post { latch.countDown() } // the config's own background update is done
        latch.await(5, TimeUnit.SECONDS)
        ZGLoader.getConfig(loader)!!.apply(config)
        val records = mutableListOf<ZGRecord>()
        AvailableRecordCallback(loader, app, records, 10).invoke(list)
        return records.map { it.packageName }
    }

    private fun sample(): List<ZGRecord> {
        // c.apk is written to disk, but none.apk never is, so pkg.e's download has no file.
        val apk = File(app.cacheDir, "c.apk").apply { writeText("apk") }
        return listOf(
            record("pkg.a", 5, now - day),
            record("pkg.b", 3, now - 2 * day),
            record("pkg.c", 3, 0, now - 3600_000, apk.path),
            record("pkg.d", 5, now - 6 * day),
            record("pkg.e", 5, 0, now - 3600_000, File(app.cacheDir, "none.apk").path),
            record("pkg.a", 5, now - day, configId = 9)
        )
    }

    @Test
    fun installedFirstByConfigPriorityThenDownloaded() {
        val ranked = rank(sample()) {
            includedIds = listOf(1)
            prioritizedTus = listOf(3)
            tuPriority = 1
        }
        // Worked case: config 1 drops the pkg.a duplicate under id 9. With tu 3 prioritized,
        // installed pkg.b (tu 3) comes before installed pkg.a (tu 5), and downloaded pkg.c, whose
        // file exists, comes last. pkg.d (installed six days ago) and pkg.e (apk never written)
        // are absent.
        assertEquals(listOf("pkg.b", "pkg.a", "pkg.c"), ranked)
    }

    @Test
    fun jikeEntryFirstOrAloneWhenForced() {
        // With a saved jike entry, pkg.a leads the same ranking; with jikeOnly set, the jike entry
        // alone is returned.
        ZGJikeHelper.saveJikeInfo("pkg.a", "icon:pkg.a", "http://127.0.0.1:9/track")
        assertEquals(listOf("pkg.a", "pkg.b", "pkg.c"), rank(sample()) { includedIds = listOf(1); prioritizedTus = listOf(3); tuPriority = 1 }
            .filterIndexed { i, _ -> i < 3 })
        assertEquals(listOf("pkg.a"), rank(sample()) { jikeOnly = true })
    }
}
