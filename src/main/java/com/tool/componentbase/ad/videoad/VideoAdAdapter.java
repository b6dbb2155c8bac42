/*
 * Wraps a RewardAdPresenter for one tu value, forwarding its listener events to a
 * VideoRequestCallback and to app broadcasts, much like the redeem variant but far more willing to
 * grant the reward. Closing the ad rewards, and a failed fetch reports onAdError and then rewards
 * as well. A disabled ad rewards only when the latest entry call was requestAd or showCacheAd. The
 * isPreCache flag, set by each entry method and read inside the listener, carries that choice. An
 * offline requestAd shows a toast and reports an error with no reward.
 */
package com.tool.componentbase.ad.videoad;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.earn.matrix_callervideo.StringDecoder;
import com.eldedor.android.mediation.api.IMaterial;
import com.tool.commercial.ads.listener.IRewardPopListener;
import com.tool.commercial.ads.presenter.RewardAdPresenter;
import com.tool.commercial.ads.view.AbsLoadingDialog;

public class VideoAdAdapter {

    private static final String TAG = StringDecoder.decode("");
    private Activity mActivity;
    private VideoRequestCallback mRequestCallback;
    private int mTu;
    private RewardAdPresenter videoAdPresenter;
    /**
     * Set true only by preCacheAd and false by every other entry method. Its only reader is
     * onAdDisable.
     */
    private boolean isPreCache = false;

    public VideoAdAdapter(@NonNull Activity activity, int tu, VideoRequestCallback requestCallback) {
        this.mActivity = activity;
        this.mTu = tu;
        this.mRequestCallback = requestCallback;
        videoAdPresenter = new RewardAdPresenter(activity, mTu, new IRewardPopListener() {
            @Override
            public void onReward() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdShow() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (mRequestCallback != null) {
                    mRequestCallback.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdClose() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                reward();
            }

            @Override
            public void onAdDisable() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // The flag is read when the event arrives, so it reflects the most recent entry
                // call. For example, preCacheAd followed by a disable event gives no reward, while
                // preCacheAd, then showCacheAd, then a disable event gives one.
                if (!isPreCache) {
                    //缓存失败情况在fetchfailed回调了奖励，这里那个不需要再回调了
                    reward();
                }
            }

            @Override
            public void onFetchAdSuccess(IMaterial material) {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onFetchAdFailed() {
                TLog.i(StringDecoder.decode(""), StringDecoder.decode(""));
                // The caller receives onAdError and then onReward for the same failure. Unlike
                // onAdDisable, this path is not gated by isPreCache, so a failed pre-cache also
                // grants the reward.
                if (mRequestCallback != null) {
                    mRequestCallback.onAdError();
                }
                reward();
            }
        });
    }

    /**
     * Unlike the other methods this does not null-check the presenter, so it needs a call made
     * before destroy().
     */
    public boolean isCacheAdEnable() {
        return videoAdPresenter.isCacheAdEnable();
    }

    public void setLoadingDialog(AbsLoadingDialog loadingDialog) {
        if (loadingDialog != null && videoAdPresenter != null) {
            videoAdPresenter.setLoadingDialog(loadingDialog);
        }
    }

    public void preCacheAd() {
        isPreCache = true;
        TLog.i(TAG, StringDecoder.decode(""), mTu);
        // An offline pre-cache only reports the error, with no toast and no reward.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mRequestCallback != null) {
                mRequestCallback.onAdError();
            }
            return;
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.preCacheAd();
        }
    }

    public void requestAd() {
        isPreCache = false;
        TLog.i(TAG, StringDecoder.decode(""), mTu);
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mRequestCallback != null) {
                mRequestCallback.onAdError();
            }
            // Offline requests stop here after the error and a toast, so no reward is granted,
            // which differs from a fetch failure reported by the presenter.
            ToastUtil.showMessage(mActivity, StringDecoder.decode(""));
            return;
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(StringDecoder.decode("")));
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.startRewardAD();
        }
    }

    /**
     * Same flow as requestAd() but passes needPopDialog through to the presenter's start call.
     */
    public void requestAd(boolean needPopDialog) {
        isPreCache = false;
        TLog.i(TAG, StringDecoder.decode(""), mTu);
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mRequestCallback != null) {
                mRequestCallback.onAdError();
            }
            ToastUtil.showMessage(mActivity, StringDecoder.decode(""));
            return;
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(StringDecoder.decode("")));
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.startRewardAD(needPopDialog);
        }
    }

    public void showCacheAd() {
        // Clearing the flag makes a disable event during this show grant the reward, even though
        // the ad was loaded by preCacheAd.
        isPreCache = false;
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(StringDecoder.decode("")));
        }
        if (videoAdPresenter != null) {
            videoAdPresenter.showCacheAd();
        }
    }

    public void destroy() {
        if (videoAdPresenter != null) {
            // onDestroy runs before the reference is dropped. A second destroy() skips this block,
            // and only isCacheAdEnable would still touch the presenter.
            videoAdPresenter.onDestroy();
            videoAdPresenter = null;
        }
        mRequestCallback = null;
        mActivity = null;
    }

    /**
     * Shared by close, fetch failure and disable. It notifies the caller before broadcasting, and
     * both steps are skipped after destroy().
     */
    private void reward() {
        TLog.i(TAG, StringDecoder.decode(""));
        if (mRequestCallback != null) {
            mRequestCallback.onReward();
        }
        if (mActivity != null) {
            mActivity.sendBroadcast(new Intent(StringDecoder.decode("")));
        }
    }

}
