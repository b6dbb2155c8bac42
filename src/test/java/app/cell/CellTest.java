/*
 * Robolectric tests covering four things. They check how LiteLocation is built, copied, rounded
 * and accuracy-adjusted, and the rule by which WifiScanSet judges a change. They also check
 * CacheUploader's thread lifecycle and the file it writes. Small helpers build JSON-parsed
 * locations, Android Location fixes and synthetic Wi-Fi scan lists, so each test varies only the
 * value under test. The uploader test starts the worker, feeds it updates, drives its looper by
 * hand and reads back the cache files.
 */
package app.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CellTest {

    /**
     * Goes through the builder's JSON path. Only accuracy changes between calls, and the JSON
     * always gives 31.2, 121.5 and altitude 4.
     */
    private static LiteLocation parsed(float accuracy) {
        LiteLocationBuilder builder = new LiteLocationBuilder();
        // the JSON keys are hidden (""), so the point sits under the key ""
        builder.json = "{\"\":{\"latitude\":31.2,\"longitude\":121.5,\"altitude\":4,\"accuracy\":" + accuracy + "}}";
        return builder.build();
    }

    /**
     * Provider gps and a fixed speed of 3. The copy test checks that speed 3 comes from here.
     */
    private static Location fix(double lat, double lon, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setSpeed(3f);
        return location;
    }

    @Test
    public void builderCopiesLocationWithProviderAndSource() {
        LiteLocation source = parsed(25f);
        assertEquals(31.2, source.getLatitude(), 0);

        LiteLocationBuilder builder = new LiteLocationBuilder();
        builder.result = source;
        builder.provider = "network";
        // With result set, the copy keeps the source's longitude 121.5 and accuracy 25 rather than
        // the fix's 2 and 3. It takes speed 3 from the fix and the provider from the builder
        // field.
        LiteLocation copy = builder.setLocation(fix(1, 2, 3)).build();
        assertNotSame(source, copy);
        assertEquals("network", copy.getProvider());
        assertEquals(121.5, copy.getLongitude(), 0);
        assertEquals(25f, copy.getAccuracy(), 0);
        assertEquals(3f, copy.getSpeed(), 0);

        // updateLocation rounds to six decimals. 31.123456789 becomes 31.123457, because the
        // seventh digit, 7, rounds up, and 121.987654321 becomes 121.987654. The delta of 0
        // demands exact values.
        copy.updateLocation(fix(31.123456789, 121.987654321, 15f));
        assertEquals(31.123457, copy.getLatitude(), 0);
        assertEquals(121.987654, copy.getLongitude(), 0);
        assertEquals(15f, copy.getAccuracy(), 0);
        assertEquals(31.2, source.getLatitude(), 0);

        builder.json = "not json";
        // Unparseable JSON yields the shared EMPTY instance itself, checked by identity.
        assertSame(LiteLocation.EMPTY, builder.build());
    }

    @Test
    public void adjustAccuracyMapsLevel() {
        // Each row is source level, raw accuracy, expected accuracy. The two L1 rows, 55 to 60 and
        // 500 to 420, show that the raw accuracy matters as well as the level. The unknown level
        // Lx leaves 33 unchanged.
        String[][] cases = {{"L7", "500", "40"}, {"L2", "500", "110"}, {"L0", "200", "90"},
                {"L1", "55", "60"}, {"L1", "500", "420"}, {"Lx", "33", "33"}};
        for (String[] c : cases) {
            LiteLocation location = parsed(Float.parseFloat(c[1]));
            location.sourceInfo = c[0];
            assertEquals(c[0], Float.parseFloat(c[2]), LiteLocation.adjustAccuracy(location).getAccuracy(), 0);
        }
    }

    /**
     * Every entry gets the same level, and a BSSID depends only on its index, so overlapping
     * ranges share access points.
     */
    private static List<ScanResult> scans(int from, int to, int level) {
        List<ScanResult> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            ScanResult r = new ScanResult();
            r.BSSID = "00:00:00:00:00:0" + i;
            r.SSID = "ap" + i;
            r.level = level;
            list.add(r);
        }
        return list;
    }

    @Test
    public void wifiChangeNeedsEnoughSharedAccessPoints() {
        // Four entries on each side: identical lists count as unchanged, and fully disjoint ones
        // as changed.
        assertFalse(WifiScanSet.isChanged(scans(0, 4, -50), scans(0, 4, -50)));
        assertTrue(WifiScanSet.isChanged(scans(0, 4, -50), scans(4, 8, -50)));
        // 0 to 6 against 1 to 7 share six BSSIDs, 1 to 6. They count as unchanged although every
        // level drops by 10.
        assertFalse(WifiScanSet.isChanged(scans(0, 7, -50), scans(1, 8, -60)));
        // five shared access points are never enough
        assertTrue(WifiScanSet.isChanged(scans(0, 5, -50), scans(0, 5, -60)));
    }

    /**
     * Snapshots the live HandlerThreads so that the one the uploader starts can be found by set
     * difference.
     */
    private static Set<Thread> handlerThreads() {
        Set<Thread> set = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.isAlive()) {
                set.add(t);
            }
        }
        return set;
    }

    @Test
    public void cachesFreshFixesAndStops() throws Exception {
        CacheUploader uploader = new CacheUploader(new SystemServices(RuntimeEnvironment.getApplication()));
        Set<Thread> before = handlerThreads();
        uploader.start(null);
        Set<Thread> ours = handlerThreads();
        ours.removeAll(before);
        assertEquals(1, ours.size());

        long now = System.currentTimeMillis();
        List<ScanResult> wifi = scans(0, 2, -40);
        HandlerThread thread = (HandlerThread) ours.iterator().next();
        uploader.update(new LocationInfo(fix(31.2, 121.5, 10f), now), new WifiScanSet(wifi, now, 1),
                Collections.singletonList("cell7"));
        // Idling that thread's looper runs the queued work before the next update.
        shadowOf(thread.getLooper()).idle();
        // A fix 11000 ms older than now. The expected file has no row for it, so it must be
        // dropped.
        uploader.update(new LocationInfo(fix(1, 1, 1f), now - 11000), null, null);
        shadowOf(thread.getLooper()).idle();
        // This update is not idled before stop, yet the expected file holds its row, so work
        // queued before stop must still be written.
        uploader.update(new LocationInfo(fix(31.3, 121.6, 20f), now), null, null);
        uploader.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        thread.join(5000);

        String text = "";
        for (File f : uploader.cacheDir.listFiles()) {
            if (f.getName().startsWith(FileLogHandler.FILE_PREFIX)) {
                text += new String(Files.readAllBytes(f.toPath()));
            }
        }
        // Each row holds time, latitude, longitude, 0.0 and accuracy. The first row adds a w: part
        // per access point, with its level, and a c: part for the cell. The 31.3 row has neither,
        // because its Wi-Fi and cells were null.
        assertEquals(Arrays.asList(
                now + ",31.2,121.5,0.0,10.0;w:00:00:00:00:00:00,-40;w:00:00:00:00:00:01,-40;c:cell7",
                now + ",31.3,121.6,0.0,20.0"), Arrays.asList(text.split("\n")));
        // stop must also end the worker thread.
        assertFalse(thread.isAlive());
    }
}
