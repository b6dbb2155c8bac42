/*
 * Holds one mutable global flag; no instances can be created.
 */
package com.kwad.sdk;

public final class SdkConstants {
    /** The SDK build type; 1 turns some features off. */
    public static int sdkType = 0;

    private SdkConstants() {
    }
}
