/*
 * A concrete loading dialog that shows only while its activity is alive. After the base shows the
 * window, it inflates the layout, starts an endless animation on the image, and sizes the
 * transparent window to 80% of the screen width. dismissLoading runs the base dismiss first and
 * then clears the image's view animation.
 */
package com.tool.commercial.ads.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltedex.matrixbase.utils.ContextUtil;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.componentbase.R;

public class AdLoadingDialog extends AbsLoadingDialog {

    private Context mContext;
    private ImageView mLoadingView;

    public AdLoadingDialog(Context context) {
        super(context);
        mContext = context;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (null != mLoadingView) {
            mLoadingView.clearAnimation();
        }
    }

    @Override
    public void showLoading() {

        // When the context's activity is gone, nothing is shown and no cancelable timer is posted.
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        super.showLoading();
        // The layout is inflated again on every showLoading, so mLoadingView always refers to the
        // image from the latest call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_ad_loading, null);
        mLoadingView = view.findViewById(R.id.iv_loading_view);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            startRotateView(mLoadingView);
            //按比例设置宽高
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Example: a 1080-pixel-wide display gives a window 864 pixels wide, and the height
            // wraps the content.
            layoutParams.width = (int) (0.8 * width);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Builds an animator for a float property of v running from 0 to 360 over 800 ms, restarting
     * forever. The caller must start it.
     */
    public static ObjectAnimator rotateView(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, StringDecoder.decode(""), 0, 360f);
        animator.setDuration(800);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    public static void startRotateView(View v) {
        if (v == null) {
            return;
        }
        rotateView(v).start();
    }
}
