/*
 * Dialog base class that creates a presenter and attaches itself when the dialog is attached to a
 * window, and detaches the presenter when the dialog leaves the window. Loading views are placed
 * in the activity obtained from the dialog's context, and errors are shown as toasts.
 */
package com.daltedex.matrixbase.mvp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.utils.ContextUtil;
import com.daltedex.matrixbase.utils.ToastUtil;
import com.daltedex.matrixbase.view.LoadingViewHelper;
import com.earn.matrix_callervideo.StringDecoder;

/**
 * 扩展了基本视图并提供了一些常见的样板实现的基本对话框类。
 */
public abstract class MvpDialog<P extends IBasePresenter> extends BaseDialog implements IBaseView<P> {

    /**
     * Replaced with a new presenter each time the dialog is attached to a window, so a dialog
     * shown again after being detached works with a fresh presenter.
     */
    public P mPresenter;
    private boolean mIsLoadingViewVisible;
    private View mLoadingView;

    public MvpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MvpDialog(@NonNull Context context) {
        super(context);
    }

    protected MvpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void showLoading() {
        // The flag stops a second loading view from being added while one is shown; only
        // dismissLoading clears it.
        if (!mIsLoadingViewVisible) {
            mLoadingView = LoadingViewHelper.showLoadingInView(ContextUtil.getActivityFromDialog(getContext()));
            mIsLoadingViewVisible = true;
        }
    }

    @Override
    public void dismissLoading() {
        // Runs even when no loading view is shown, passing the last view returned by
        // showLoadingInView, or null if none was ever shown.
        LoadingViewHelper.dismissLoadingView(ContextUtil.getActivityFromDialog(getContext()), mLoadingView);
        mIsLoadingViewVisible = false;
    }

    @Override
    public void showError(String errorMsg) {
        // A null or empty message falls back to a fixed decoded text, so the toast is never blank.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(getContext(), StringDecoder.decode(""));
        } else {
            ToastUtil.showToast(getContext(), errorMsg);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // createPresenter must return non-null, because attachView is called on its result right
        // away.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
