/*
 * Runs fetchAd on the ZgAdHolder singleton with a registered IZgAdCallBack and records its
 * callbacks in order. With ads on, the fetch must end in exactly one disable, and the "bbase" log
 * must mention 113999 before 113888. With ads off, disable comes at once and nothing is logged
 * under that tag. The callback is removed before the asserts so it does not stay registered on the
 * singleton.
 */
package com.tool.componentbase.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The ZG "egg" material through the project's mediation; the ZG store holds no records here. */
@RunWith(RobolectricTestRunner.class)
public class ZgAdHolderTest {

    private final List<String> events = new ArrayList<>();
    private final ZgAdHolder.IZgAdCallBack callBack = new ZgAdHolder.IZgAdCallBack() {
        @Override
        public void onFetchSuccess() {
            events.add("success");
        }

        @Override
        public void onDisable() {
            events.add("disable");
        }
    };

    @Test
    public void fetchAsksZgPlacementThenInfoFlowAndEndsDisabled() throws Exception {
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, true);
        ShadowLog.clear();
        ZgAdHolder holder = ZgAdHolder.getInstance();
        holder.addAdCallBack(callBack);
        holder.fetchAd(false);
        // Idles the main looper and sleeps in turns, up to 300 rounds or about 3 s, and stops as
        // soon as any callback is recorded. The sleeps give work on other threads time to post
        // back.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        holder.removeCallback(callBack);
        assertEquals(List.of("disable"), events);
        String log = ShadowLog.getLogsForTag("bbase").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        // Both values must appear. If 113888 is missing, its indexOf is -1, and no index of 113999
        // that is 0 or more can be below -1. The joined log is the failure message.
        assertTrue(log, log.indexOf("113999") >= 0 && log.indexOf("113999") < log.indexOf("113888"));
    }

    @Test
    public void adsOffDisablesWithoutAsking() {
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, false);
        ShadowLog.clear();
        ZgAdHolder holder = ZgAdHolder.getInstance();
        holder.addAdCallBack(callBack);
        // There is no waiting, so disable must already be recorded when fetchAd returns.
        holder.fetchAd(false);
        holder.removeCallback(callBack);
        assertEquals(List.of("disable"), events);
        assertTrue(ShadowLog.getLogsForTag("bbase").isEmpty());
    }
}
