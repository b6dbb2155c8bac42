/*
 * Callbacks that RewardAdPresenter sends; its show fires onAdShow, onVideoComplete, onReward and
 * onAdClose in that order.
 */
package com.tool.commercial.ads.listener;

import com.eldedor.android.mediation.api.IMaterial;

/** What a reward video request ends in. */
public interface IRewardPopListener {

    void onReward();

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();

    void onAdDisable();

    void onFetchAdSuccess(IMaterial material);

    void onFetchAdFailed();
}
