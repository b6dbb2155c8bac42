/*
 * Subclasses implement requestMediation and later call onLoadSucceed or onLoadFailed from any
 * thread. The private finish flag decides which outcome wins, and report moves delivery onto the
 * main looper. An empty success list is reported as a failure. Each object serves one load only:
 * mFinished never resets, so a second start delivers nothing.
 */
package com.eldedor.android.mediation.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.base.tplog.TLog;
import com.eldedor.android.mediation.api.IMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * One load of one placement on one platform. {@link #start} arms the timeout and calls
 * {@link #requestMediation}; the first of success, failure or timeout is reported on the main thread,
 * later ones are ignored.
 */
public abstract class LoadImpl {

    private static final String TAG = "LoadImpl";

    public interface Listener {

        void onLoaded(LoadImpl impl, List<IMaterial> materials);

        void onFailed(LoadImpl impl, String reason);
    }

    private final int mId;
    private final String mConfigId;
    private final IMaterialLoaderType mLoaderType;
    /**
     * Bound to the main looper, so both the timeout and the listener calls run on the main thread,
     * whatever thread start or the callbacks use.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only if no result came first; onTimeOut runs before the listener gets onFailed
            // with the reason "timeout".
            if (finish()) {
                onTimeOut();
                report(null, "timeout");
            }
        }
    };
    private Listener mListener;
    private boolean mFinished;

    public LoadImpl(int id, String configId, IMaterialLoaderType loaderType) {
        mId = id;
        mConfigId = configId;
        mLoaderType = loaderType;
    }

    public int getId() {
        return mId;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public IMaterialLoaderType getLoaderType() {
        return mLoaderType;
    }

    public abstract int getSSPId();

    /**
     * No timeout by default; with supportTimeOut true and getMaxTimeOutTime 5000, a request that
     * stays silent fails with "timeout" after 5 s.
     */
    public boolean supportTimeOut() {
        return false;
    }

    public long getMaxTimeOutTime() {
        return 0;
    }

    public void onTimeOut() {
    }

    /**
     * Must end in onLoadSucceed or onLoadFailed; without a timeout, a request that never does so
     * leaves the listener uncalled.
     */
    protected abstract void requestMediation(Context context, int maxCount);

    public void start(Context context, int maxCount, Listener listener) {
        // A result reported before start finds no listener and is dropped, yet it still uses up
        // finish.
        mListener = listener;
        if (supportTimeOut()) {
            mHandler.postDelayed(mTimeoutRunnable, getMaxTimeOutTime());
        }
        // Any Throwable, Errors included, becomes a failure whose reason is String.valueOf(t),
        // such as "java.lang.IllegalStateException: x".
        try {
            requestMediation(context, maxCount);
        } catch (Throwable t) {
            TLog.e(TAG, "request failed: " + t);
            onLoadFailed(String.valueOf(t));
        }
    }

    protected void onLoadSucceed(List<? extends IMaterial> materials) {
        if (finish()) {
            // Copied into a new ArrayList<IMaterial>; an empty list reaches the listener as
            // onFailed with a null reason.
            report(new ArrayList<IMaterial>(materials), null);
        }
    }

    protected void onLoadFailed(String reason) {
        if (finish()) {
            report(null, reason);
        }
    }

    /**
     * Synchronized, so of several racing callers exactly one gets true.
     */
    private synchronized boolean finish() {
        if (mFinished) {
            return false;
        }
        mFinished = true;
        return true;
    }

    private void report(final List<IMaterial> materials, final String reason) {
        mHandler.removeCallbacks(mTimeoutRunnable);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (materials != null && !materials.isEmpty()) {
                    mListener.onLoaded(LoadImpl.this, materials);
                } else {
                    mListener.onFailed(LoadImpl.this, reason);
                }
            }
        });
    }
}
