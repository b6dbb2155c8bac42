/*
 * Feeds handlePushNotification a plain launcher intent and an intent carrying push id and channel
 * extras. Through the StatRecorder log tag, it checks that only the latter records a click event
 * with the id, channel and a success result.
 */
package com.daltedex.smartdialer.lamech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daltedex.lamech.push.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LamechManagerTest {

    @Test
    public void pushInTheIntentIsRecordedAndAPlainIntentIsNot() {
        LamechManager manager = LamechManager.getInstance();

        manager.handlePushNotification(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // An intent without the push extras records nothing.
        assertTrue(ShadowLog.getLogsForTag("StatRecorder").isEmpty());

        manager.handlePushNotification(new Intent()
                .putExtra(LamechManager.EXTRA_PUSH_ID, "p7")
                .putExtra(LamechManager.EXTRA_PUSH_CHANNEL, Channel.XINGE));

        // A single log line shows the click was recorded once, not per extra.
        assertEquals(1, ShadowLog.getLogsForTag("StatRecorder").size());
        String recorded = ShadowLog.getLogsForTag("StatRecorder").get(0).msg;
        assertTrue(recorded, recorded.contains("stage=click") && recorded.contains("push_id=p7")
                && recorded.contains("channel=xinge") && recorded.contains("result=success"));
    }
}
