/*
 * Dialog base class that applies window settings from overridable hooks when the dialog is
 * created, and catches exceptions from show and dismiss. With the default hooks the dialog is not
 * cancelable, ignores outside touches, and is centered at full width and wrap-content height over
 * a transparent background with a 0.8 dim.
 */
package com.daltedex.matrixbase.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.base.tplog.TLog;
import com.earn.matrix_callervideo.StringDecoder;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseDialog extends Dialog {
    public String TAG = getClass().getSimpleName();

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This hook and the ones below are read only in initWindow during onCreate, so a value that
     * changes after creation does not affect the window.
     */
    protected boolean windowCancel() {
        return false;
    }

    protected boolean windowCanceledOnTouchOutside() {
        return false;
    }

    protected int windowGravity() {
        return Gravity.CENTER;
    }

    protected int windowOffsetY() {
        return 0;
    }

    /**
     * lp.y shifts the window from the position its gravity gives; for example, CENTER with an
     * offset of 100 moves it 100 pixels below the centered position.
     */
    protected void initWindow() {
        setCancelable(windowCancel());
        setCanceledOnTouchOutside(windowCanceledOnTouchOutside());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0.8f);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.y = windowOffsetY();
            lp.gravity = windowGravity();
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the window setup when the dialog is first created, so the hooks take effect before
        // the first display.
        initWindow();
    }

    @Override
    public void show() {
        // Any exception from showing is logged, printed and posted to the crash reporter instead
        // of thrown, so the caller continues and the dialog simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            TLog.e(this.getClass().getSimpleName(), StringDecoder.decode("") + e.getLocalizedMessage());
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are caught silently, without logging.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
