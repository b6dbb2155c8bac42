/*
 * Robolectric tests of KsSubActivity, driven through two static switches on KsAdSDK.
 * sContentEnabled decides whether a content page can be built, and sShownItem is the item the page
 * reports as shown. Each test builds the activity and then checks one of three things: the
 * fragment in the container, the count of exposure lines logged under the "bbase" tag, or the
 * toast and the delayed finish. tearDown restores both statics because every test in the run
 * shares them.
 */
package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.earn.matrix_callervideo.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The short-video page over the content SDK stand-in and the project's mediation. */
@RunWith(RobolectricTestRunner.class)
public class KsSubActivityTest {

    @Before
    public void setUp() {
        // ShadowLog keeps lines across the run, so clearing it here lets exposures() count only
        // this test's lines.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        KsAdSDK.sContentEnabled = true;
        KsAdSDK.sShownItem = null;
    }

    /**
     * Counts "bbase" log lines that carry this placement's exposure text; each time an ad item is
     * shown, one line should be added.
     */
    private long exposures() {
        return ShadowLog.getLogsForTag("bbase").stream()
                .filter(l -> l.msg.contains("ssp=109 tu=113001 placement=5039000034")).count();
    }

    /**
     * Builds a content item with only its material type set; these tests expect type 2 to count as
     * an ad and type 1 as plain content.
     */
    private static KsContentPage.ContentItem item(int materialType) {
        KsContentPage.ContentItem item = new KsContentPage.ContentItem();
        item.materialType = materialType;
        return item;
    }

    @Test
    public void contentPageFillsContainerAndAdItemsSendExposure() {
        KsAdSDK.sShownItem = item(2);
        ActivityController<KsSubActivity> controller = Robolectric.buildActivity(KsSubActivity.class).setup();
        KsSubActivity activity = controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.frag_container));
        assertEquals(1, exposures());
        // Resuming shows the item again, so the count rises from 1 to 2 after one pause and
        // resume.
        controller.pause().resume();
        assertEquals(2, exposures());
    }

    @Test
    public void plainItemsSendNoExposure() {
        KsAdSDK.sShownItem = item(1);
        Robolectric.buildActivity(KsSubActivity.class).setup();
        assertEquals(0, exposures());
    }

    @Test
    public void noContentPageToastsAndFinishes() {
        KsAdSDK.sContentEnabled = false;
        KsSubActivity activity = Robolectric.buildActivity(KsSubActivity.class).setup().get();
        assertEquals("小视频加载异常", ShadowToast.getTextOfLatestToast());
        // After 3000 ms of idling the activity is still alive, and 600 ms more finishes it, so the
        // finish comes after 3000 ms and no later than 3600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }
}
