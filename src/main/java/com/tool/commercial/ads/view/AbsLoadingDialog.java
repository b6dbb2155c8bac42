/*
 * A loading dialog base that starts out non-cancelable and becomes cancelable five seconds after
 * showLoading, unless dismissLoading removes that pending switch first. Show and dismiss errors
 * are caught and printed rather than thrown.
 */
package com.tool.commercial.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

public abstract class AbsLoadingDialog extends Dialog {

    /**
     * Created on the constructing thread's looper, so the delayed runnable runs on that thread.
     */
    private Handler mCancelableHandler = new Handler();

    private Runnable mCancelableRunnable = new Runnable() {
        @Override
        public void run() {
            setCancelable(true);
        }
    };

    public AbsLoadingDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void dismissLoading(){
        if (null != mCancelableHandler) {
            // Without this removal, a runnable still queued from this showing would call
            // setCancelable(true) after the dialog was dismissed.
            mCancelableHandler.removeCallbacks(mCancelableRunnable);
        }

        if (isShowing()) {
            try{
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading(){
        try{
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The 5000 ms timer is posted whether or not show threw, and each call posts one more
        // runnable.
        mCancelableHandler.postDelayed(mCancelableRunnable,5000);
    }
}
