/*
 * Robolectric tests of how ThirdPartyPushMgr passes XinGe tokens and pass-through messages to a
 * listener. The listener records each call as a "CHANNEL value" string. The tests count these
 * strings after a delivery and after the manager's timed passes. The manager's timer is static, so
 * the tests reach its sTimer field and its task class by reflection, either to reset it or to run
 * a pass by hand.
 */
package com.daltedex.lamech.push.thirdparty;

import static org.junit.Assert.assertEquals;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.push.Channel;
import com.daltedex.lamech.xingev4.XinGeClientWrapper;
import com.daltedex.smartdialer.lamech.LamechManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPushMgrTest {
    /**
     * Copy-on-write lists, because the timer thread may add entries while the test thread polls
     * and compares.
     */
    private final List<String> mTokens = new CopyOnWriteArrayList<>();
    private final List<String> mMessages = new CopyOnWriteArrayList<>();
    private final ThirdPartyPushListener mListener = new ThirdPartyPushListener() {
        @Override
        public void onTokenUpdate(Channel channel, String token) {
            mTokens.add(channel + " " + token);
        }

        @Override
        public void onPassThroughMessageReceived(Channel channel, String content) {
            mMessages.add(channel + " " + content);
        }
    };

    @Before
    public void setUp() {
        Lamech.init(RuntimeEnvironment.getApplication(), LamechManager.getInstance());
        // Runs before each test. Lamech gets the app and LamechManager, and XINGE gets its
        // credentials.
        ThirdPartyPushMgr.setThirdpartyPushInfo(Channel.XINGE, "id", "key");
    }

    @Test
    public void startsXinGeAndReportsItsTokenAgainInTheTimedCheck() throws Exception {
        // the timer is per process: start a fresh one, so its first check comes 10 s after this start
        cancelTimer();
        ThirdPartyPushMgr.start(mListener);

        // nanoTime makes the token unique, so a token that another test left in static state can't
        // match.
        String token = "token-" + System.nanoTime();
        XinGeClientWrapper.deliverToken(token);
        // The assertion follows delivery with no wait, so the first report must happen
        // synchronously.
        assertEquals(Collections.singletonList("XINGE " + token), mTokens);

        // the check has not seen this token yet, so it reports it
        for (int i = 0; i < 150 && mTokens.size() < 2; i++) {
            // Polls at most 150 times at 100 ms each, 15 s in all, and leaves as soon as the
            // second report arrives.
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("XINGE " + token, "XINGE " + token), mTokens);
    }

    @Test
    public void timedCheckGoesPastAChannelWithoutTokenAndKeepsThePlatformToken() throws Exception {
        // ShadowBuild makes Build.MANUFACTURER read OPPO for this test.
        ShadowBuild.setManufacturer("OPPO");
        ThirdPartyPushMgr.setThirdpartyPushInfo(Channel.OPPO, "key", "secret");
        // A one-element array lets the anonymous Platform read a token that the test changes
        // later.
        final String[] userToken = {"user-1"};
        Lamech.init(RuntimeEnvironment.getApplication(), new Lamech.Platform() {
            @Override
            public String getToken() {
                return userToken[0];
            }

            @Override
            public void recordUsage(String type, String path, Map<String, Object> values) {
            }
        });
        cancelTimer();
        ThirdPartyPushMgr.start(mListener);
        // Cancelled again right after start, so the timer never fires. The only passes are the two
        // run by hand below.
        cancelTimer();
        String token = "token-" + System.nanoTime();
        XinGeClientWrapper.deliverToken(token);
        // The platform token changes after XinGe's token was reported and before the passes run.
        userToken[0] = "user-2";

        // two passes of the timed check (the timer's task) while OPPO has no token yet
        Constructor<?> check = Class.forName(ThirdPartyPushMgr.class.getName() + "$1").getDeclaredConstructor();
        // getDeclaredConstructor finds the constructor whatever its access, and setAccessible lets
        // newInstance call it. Each run() below is one pass on the test thread.
        check.setAccessible(true);
        Runnable pass = (Runnable) check.newInstance();
        pass.run();
        pass.run();

        // the new platform token makes the first pass tell XinGe's token again; the second has nothing new
        assertEquals(Arrays.asList("XINGE " + token, "XINGE " + token), mTokens);
    }

    private static void cancelTimer() throws Exception {
        // sTimer is static, so one timer spans every test in the process. Cancelling it and
        // setting it to null leaves the next start with no timer.
        Field timer = ThirdPartyPushMgr.class.getDeclaredField("sTimer");
        timer.setAccessible(true);
        if (timer.get(null) != null) {
            ((Timer) timer.get(null)).cancel();
            timer.set(null, null);
        }
    }

    @Test
    public void passThroughMessageReachesTheListener() {
        // This test does not call cancelTimer, so a timer left by an earlier test may still be
        // running. Only the message path is checked.
        ThirdPartyPushMgr.start(mListener);

        XinGeClientWrapper.deliverPassThroughMessage("hello");

        // The message arrives tagged XINGE without any wait.
        assertEquals(Collections.singletonList("XINGE hello"), mMessages);
    }
}
