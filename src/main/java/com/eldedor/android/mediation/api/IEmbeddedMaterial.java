/*
 * A material that also exposes a banner URL and a click action taking a View.
 */
package com.eldedor.android.mediation.api;

import android.view.View;

public interface IEmbeddedMaterial extends IMaterial {

    String getBannerUrl();

    void callToAction(View view);
}
