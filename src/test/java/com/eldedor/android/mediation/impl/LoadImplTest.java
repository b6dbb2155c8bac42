/*
 * Checks LoadImpl's timeout path with an anonymous subclass whose requestMediation does nothing,
 * so only the timer can end the load. The limit is 1000 ms, and idling the main looper for 1100 ms
 * fires it. Firing calls onTimeOut and then the listener's onFailed with "timeout". A success or
 * failure that arrives afterwards must reach no listener, so the events stay "onTimeOut
 * failed:timeout".
 */
package com.eldedor.android.mediation.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.eldedor.android.mediation.api.IMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadImplTest {

    @Test
    public void timeoutWinsAndLaterResultsAreIgnored() {
        final StringBuilder events = new StringBuilder();
        LoadImpl impl = new LoadImpl(1, "1", null) {
            @Override
            public int getSSPId() {
                return 1;
            }

            @Override
            public boolean supportTimeOut() {
                return true;
            }

            @Override
            public long getMaxTimeOutTime() {
                return 1000;
            }

            @Override
            public void onTimeOut() {
                events.append("onTimeOut ");
            }

            @Override
            protected void requestMediation(Context context, int maxCount) {
            }
        };
        impl.start(RuntimeEnvironment.getApplication(), 1, new LoadImpl.Listener() {
            @Override
            public void onLoaded(LoadImpl impl, List<IMaterial> materials) {
                events.append("loaded ");
            }

            @Override
            public void onFailed(LoadImpl impl, String reason) {
                events.append("failed:").append(reason);
            }
        });
        // 1100 ms passes the 1000 ms limit by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        impl.onLoadSucceed(Collections.<IMaterial>emptyList());
        impl.onLoadFailed("late");
        // Any listener call that the late results posted would run here, so this idle shows they
        // were dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onTimeOut failed:timeout", events.toString());
    }
}
