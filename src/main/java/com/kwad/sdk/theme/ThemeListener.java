/*
 * Callback that is told when the day or night mode changes.
 */
package com.kwad.sdk.theme;

public interface ThemeListener {
    /** 0 is day, 1 is night. */
    void onModeChanged(int mode);
}
