package com.tencent.map.geoloclite.tsa;

import android.os.Bundle;

/**
 * Stand-in (stubs/) for the interface of Tencent's lite-location SDK, which is not served here: the
 * nine getters of one location fix.
 */
public interface TencentLiteLocation {
    float getAccuracy();

    double getAltitude();

    long getElapsedRealtime();

    Bundle getExtra();

    double getLatitude();

    double getLongitude();

    String getProvider();

    float getSpeed();

    long getTime();
}
