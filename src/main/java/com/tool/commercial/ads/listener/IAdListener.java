/*
 * Callbacks that EmbededAdPresenter sends: success with the material, failure, click, and ads
 * turned off.
 */
package com.tool.commercial.ads.listener;

import com.eldedor.android.mediation.api.IMaterial;

/** What an embedded ad request ends in. */
public interface IAdListener {

    void onFetchAdSuccess(IMaterial material);

    void onFetchAdFailed();

    void onAdClick();

    void onAdDisable();
}
