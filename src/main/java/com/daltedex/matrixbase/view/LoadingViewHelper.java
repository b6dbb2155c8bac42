/*
 * Adds a full-size overlay with a centred spinner on top of the Activity's content view, and
 * removes it again. The caller keeps the returned view and hands it back to dismiss it.
 */
package com.daltedex.matrixbase.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.daltedex.matrixbase.utils.ContextUtil;

/** Puts a progress overlay over an Activity's content and takes it away. */
public class LoadingViewHelper {

    public static View showLoadingInView(Activity activity) {
        // A finishing or destroyed Activity gets no overlay, and the caller gets null back.
        if (!ContextUtil.activityIsAlive(activity)) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        FrameLayout overlay = new FrameLayout(activity);
        // Because the overlay is clickable, it takes touches, so views below it can't be used
        // while it shows.
        overlay.setClickable(true);
        ProgressBar progressBar = new ProgressBar(activity);
        overlay.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    public static void dismissLoadingView(Activity activity, View loadingView) {
        // A null view, or one already removed, is ignored, so dismissing twice does nothing.
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }
}
