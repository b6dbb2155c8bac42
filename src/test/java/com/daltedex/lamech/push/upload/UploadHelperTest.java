/*
 * Checks that a pass-through push received before Lamech is initialised is neither queued nor
 * logged. It also checks that the same empty-content push received after init is queued exactly
 * once as a failed receive and logged under the StatRecorder tag. PendingUsageManager is a shared
 * singleton, so the test drains it before starting and then asserts on what each drain returns.
 */
package com.daltedex.lamech.push.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.push.Channel;
import com.daltedex.smartdialer.lamech.LamechManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {

    @After
    public void tearDown() {
        // Lamech state is global and the test leaves it initialised with nulls, so this restores
        // the application and manager for whatever runs next.
        Lamech.init(RuntimeEnvironment.getApplication(), LamechManager.getInstance());
    }

    @Test
    public void receiveIsQueuedAndRecordedOnlyOnceLamechIsInitialised() {
        LamechManager manager = LamechManager.getInstance();
        // Discards whatever earlier tests left queued, so the size checks below count only this
        // test's receives.
        PendingUsageManager.getInstance().drain();
        Lamech.init(null, null);

        manager.onPassThroughMessageReceived(Channel.XINGE, "");
        assertTrue(PendingUsageManager.getInstance().drain().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").isEmpty());

        Lamech.init(RuntimeEnvironment.getApplication(), manager);
        manager.onPassThroughMessageReceived(Channel.XINGE, "");

        List<PushStatusUsageRequest> pending = PendingUsageManager.getInstance().drain();
        // Exactly one entry shows that the receive before init was dropped rather than held and
        // replayed once Lamech was ready.
        assertEquals(1, pending.size());
        Map<String, Object> map = pending.get(0).toUsageMap();
        assertEquals("rec", map.get("stage"));
        assertEquals("fail", map.get("result"));
        assertEquals("empty_content", map.get("reason"));
        assertEquals("xinge", map.get("channel"));
        String recorded = ShadowLog.getLogsForTag("StatRecorder").get(0).msg;
        // The log line must carry the same failure result and reason as the queued request's map.
        assertTrue(recorded, recorded.contains("result=fail") && recorded.contains("reason=empty_content"));
    }
}
