/*
 * Relays theme-mode broadcasts to one listener. onReceive filters by action, reads the int mode
 * extra and hands it to dispatchMode, which calls the listener only while it is still reachable.
 */
package com.kwad.sdk.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.earn.matrix_callervideo.StringDecoder;
import com.kwad.sdk.core.log.SdkLogger;

import java.lang.ref.SoftReference;

public class ThemeChangeReceiver<T extends ThemeListener> extends BroadcastReceiver {
    /**
     * Held softly, so the receiver does not keep the listener alive; once the reference is
     * cleared, dispatches are dropped without notice.
     */
    private SoftReference<ThemeListener> listener = null;

    public ThemeChangeReceiver(ThemeListener themeListener) {
        listener = new SoftReference<ThemeListener>(themeListener);
    }

    public void dispatchMode(int mode) {
        if (listener != null && listener.get() != null) {
            try {
                listener.get().onModeChanged(mode);
            } catch (Exception e) {
                SdkLogger.error(e);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (StringDecoder.decode("").equals(action)) {
            // A missing extra reads as 0, which ThemeManager treats as day mode.
            int mode = intent.getIntExtra(StringDecoder.decode(""), 0);
            dispatchMode(mode);
        }
    }
}
