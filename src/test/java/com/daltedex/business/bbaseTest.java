package com.daltedex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldedor.android.mediation.api.LoadMaterialCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bbaseTest {

    @Test
    public void placementNoPlatformServesFails() {
        final StringBuilder result = new StringBuilder();
        bbase.carrack().requestMaterialBySourceName(113001, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                result.append("finished");
            }

            @Override
            public void onFailed() {
                result.append("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("failed", result.toString());
        assertNull(bbase.carrack().fetchEmbeddedMaterial(113001));
    }
}
