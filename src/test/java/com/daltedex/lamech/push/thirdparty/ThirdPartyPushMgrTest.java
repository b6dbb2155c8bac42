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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPushMgrTest {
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
        ThirdPartyPushMgr.setThirdpartyPushInfo(Channel.XINGE, "id", "key");
    }

    @Test
    public void startsXinGeAndReportsItsTokenAgainInTheTimedCheck() throws Exception {
        // the timer is per process: start a fresh one, so its first check comes 10 s after this start
        Field timer = ThirdPartyPushMgr.class.getDeclaredField("sTimer");
        timer.setAccessible(true);
        if (timer.get(null) != null) {
            ((Timer) timer.get(null)).cancel();
            timer.set(null, null);
        }
        ThirdPartyPushMgr.start(mListener);

        String token = "token-" + System.nanoTime();
        XinGeClientWrapper.deliverToken(token);
        assertEquals(Collections.singletonList("XINGE " + token), mTokens);

        // the check has not seen this token yet, so it reports it
        for (int i = 0; i < 150 && mTokens.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("XINGE " + token, "XINGE " + token), mTokens);
    }

    @Test
    public void passThroughMessageReachesTheListener() {
        ThirdPartyPushMgr.start(mListener);

        XinGeClientWrapper.deliverPassThroughMessage("hello");

        assertEquals(Collections.singletonList("XINGE hello"), mMessages);
    }
}
