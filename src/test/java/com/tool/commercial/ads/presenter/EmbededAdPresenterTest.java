/*
 * Calls EmbededAdPresenter.showEmbededAd twice for the TU_STREAM_ANSWER placement and records, in
 * order, which IAdListener callbacks fire. With ads switched on through PrefUtil, the request ends
 * in a fetch failure once the main looper has run. With ads switched off, it reports disable at
 * once, with no looper idle in between.
 */
package com.tool.commercial.ads.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.eldedor.android.mediation.api.IMaterial;
import com.tool.commercial.ads.listener.IAdListener;
import com.tool.commercial.ads.view.AdContainer;
import com.tool.componentbase.ad.AdUtils;
import com.tool.supertalent.commercial.AdsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Embedded ads through the project's mediation, which serves no quiz placement. */
@RunWith(RobolectricTestRunner.class)
public class EmbededAdPresenterTest {

    /**
     * Holds the callbacks in the order they arrive. The assertions compare the whole list, so an
     * extra or repeated callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private final IAdListener listener = new IAdListener() {
        @Override
        public void onFetchAdSuccess(IMaterial material) {
            events.add("success");
        }

        @Override
        public void onFetchAdFailed() {
            events.add("failed");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDisable() {
            events.add("disable");
        }
    };

    @Test
    public void unservedPlacementFailsAndAdsOffDisable() {
        AdContainer container = new AdContainer(Robolectric.buildActivity(Activity.class).setup().get());
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, true);
        new EmbededAdPresenter(AdsConstant.TU_STREAM_ANSWER, false).showEmbededAd(container, null, listener);
        // The failure comes back through the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), events);

        // No idle comes before the next assertion, so disable is expected during the call itself.
        // The list still holds the earlier "failed".
        PrefUtil.setKey(AdUtils.KEY_AD_OPEN, false);
        new EmbededAdPresenter(AdsConstant.TU_STREAM_ANSWER, false).showEmbededAd(container, null, listener);
        assertEquals(List.of("failed", "disable"), events);
    }
}
