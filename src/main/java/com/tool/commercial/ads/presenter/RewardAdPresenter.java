/*
 * Loads reward videos for one placement, either straight into a show or into a one-slot cache for
 * later. startRewardAD shows the cached material when there is one and ads are on; otherwise
 * request loads a video with the loading dialog around it. The load result goes to the listener
 * and then to show or the cache. onDestroy drops the listener, dialog and cache, so late callbacks
 * are ignored.
 */
package com.tool.commercial.ads.presenter;

import android.app.Activity;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.tool.commercial.ads.listener.IRewardPopListener;
import com.tool.commercial.ads.view.AbsLoadingDialog;
import com.tool.componentbase.ad.AdUtils;

/**
 * Requests a reward video for one placement through the mediation and tells the listener how it went.
 * The loading dialog (if set) shows while the video loads.
 */
public class RewardAdPresenter {

    private static final String TAG = "RewardAdPresenter";

    private final int mTu;
    private IRewardPopListener mListener;
    private AbsLoadingDialog mLoadingDialog;
    /**
     * Set only by a load with showWhenLoaded false, and cleared when showCacheAd takes it.
     */
    private IMaterial mCachedMaterial;
    private boolean mDestroyed;

    public RewardAdPresenter(Activity activity, int tu, IRewardPopListener listener) {
        mTu = tu;
        mListener = listener;
    }

    public void setLoadingDialog(AbsLoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    /** Loads a video into the cache without showing it. */
    public void preCacheAd() {
        // Shows no dialog; on success the listener still gets onFetchAdSuccess before the material
        // goes into the cache.
        request(false, false);
    }

    public void startRewardAD() {
        startRewardAD(true);
    }

    /** Shows a video, loading it first (with the loading dialog when needPopDialog) if none is cached. */
    public void startRewardAD(boolean needPopDialog) {
        // With the switch off the cache is bypassed, and request reports onAdDisable instead.
        if (isCacheAdEnable() && AdUtils.isAdOpen()) {
            showCacheAd();
            return;
        }
        request(true, needPopDialog);
    }

    public void showCacheAd() {
        IMaterial material = mCachedMaterial;
        if (material == null) {
            // An empty cache falls back to a normal load with the dialog; this can't loop, because
            // startRewardAD then finds no cache and calls request.
            startRewardAD();
            return;
        }
        // Cleared before showing, so a cached material is shown at most once.
        mCachedMaterial = null;
        show(material);
    }

    public boolean isCacheAdEnable() {
        return mCachedMaterial != null;
    }

    public void onDestroy() {
        mDestroyed = true;
        dismissLoading();
        mListener = null;
        mLoadingDialog = null;
        if (mCachedMaterial != null) {
            mCachedMaterial.destroy();
            mCachedMaterial = null;
        }
    }

    private void request(final boolean showWhenLoaded, boolean withLoading) {
        if (!AdUtils.isAdOpen()) {
            if (mListener != null) {
                mListener.onAdDisable();
            }
            return;
        }
        if (withLoading && mLoadingDialog != null) {
            mLoadingDialog.showLoading();
        }
        bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                if (mDestroyed) {
                    return;
                }
                // Dismissed before the fetch, so the dialog goes away whether or not the material
                // turns up.
                dismissLoading();
                IMaterial material = bbase.carrack().fetchEmbeddedMaterial(mTu);
                if (material == null) {
                    onFailed();
                    return;
                }
                if (mListener != null) {
                    mListener.onFetchAdSuccess(material);
                }
                // E.g. startRewardAD passes showWhenLoaded true and the video plays at once, while
                // preCacheAd passes false and fills the cache.
                if (showWhenLoaded) {
                    show(material);
                } else {
                    mCachedMaterial = material;
                }
            }

            @Override
            public void onFailed() {
                if (mDestroyed) {
                    return;
                }
                TLog.i(TAG, "no reward video for tu %d", mTu);
                dismissLoading();
                if (mListener != null) {
                    mListener.onFetchAdFailed();
                }
            }
        });
    }

    /** No video player is bundled: a loaded material plays through at once. */
    private void show(IMaterial material) {
        // Nothing plays once onDestroy has cleared the listener.
        if (mListener == null) {
            return;
        }
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onReward();
        mListener.onAdClose();
        material.destroy();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
        }
    }
}
