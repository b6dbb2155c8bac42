/*
 * Tests VideoAdAdapter and RedeemVideoAdAdapter on TU_INCENTIVE_ANSWER and records
 * VideoRequestCallback events in order. setUp builds a live activity and switches ads on. Each
 * test then calls requestAd or preCacheAd, and idle() lets the posted results arrive. The expected
 * event lists cover no video served, offline, the redeem adapter, ads switched off and destroy.
 */
package com.tool.componentbase.ad.videoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.componentbase.ad.AdUtils;
import com.tool.componentbase.ad.views.VideoLoadingDialog;
import com.tool.supertalent.commercial.AdsConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Reward videos through the project's mediation, which serves no video placement. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdAdapterTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final VideoRequestCallback callback = new VideoRequestCallback() {
        @Override
        public void onReward() {
            events.add("reward");
        }

        @Override
        public void onAdError() {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, true);
    }

    /**
     * Runs 20 rounds of looper idle plus a 10 ms sleep, about 200 ms, with no early exit. A late
     * callback in that window is caught, and so is a surplus one.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void noVideoServedGivesErrorThenReward() throws Exception {
        VideoAdAdapter adapter = new VideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback);
        VideoLoadingDialog loading = new VideoLoadingDialog(activity);
        adapter.setLoadingDialog(loading);
        adapter.requestAd();
        // The loading dialog is up as soon as requestAd returns, before any idle.
        assertTrue(loading.isShowing());
        int width = loading.getWindow().getAttributes().width;
        // Width is 80% of the screen width, cut to an int; for example, a 320 px wide screen gives
        // 256 px.
        assertEquals((int) (0.8 * activity.getResources().getDisplayMetrics().widthPixels), width);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, loading.getWindow().getAttributes().height);
        idle();
        // After the error, the loading dialog is dismissed before the reward follows.
        assertFalse(loading.isShowing());
        assertEquals(List.of("error", "reward"), events);
    }

    @Test
    public void offlineGivesErrorAndToast() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts the adapter's request in the offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        new VideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback).requestAd(true);
        idle();
        assertEquals(List.of("error"), events);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void redeemAdapterGivesErrorOnly() throws Exception {
        new RedeemVideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback).requestAd();
        idle();
        assertEquals(List.of("error"), events);
    }

    @Test
    public void adsOffRewardsUnlessPreCaching() throws Exception {
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, false);
        // Pre-caching with ads switched off produces no callback at all.
        new VideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback).preCacheAd();
        idle();
        assertTrue(events.isEmpty());
        new VideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback).requestAd();
        idle();
        assertEquals(List.of("reward"), events);
    }

    @Test
    public void destroyStopsCallbacks() throws Exception {
        VideoAdAdapter adapter = new VideoAdAdapter(activity, AdsConstant.TU_INCENTIVE_ANSWER, callback);
        adapter.requestAd();
        // destroy runs right after requestAd, before the looper has run, so any result the request
        // posts must be dropped.
        adapter.destroy();
        idle();
        assertTrue(events.isEmpty());
    }
}
