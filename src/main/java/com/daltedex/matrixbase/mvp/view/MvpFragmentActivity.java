/*
 * Activity base class that creates its presenter and attaches itself in onCreate and detaches it
 * in onDestroy. Loading views are placed in this activity, and errors are shown as toasts.
 */
package com.daltedex.matrixbase.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.utils.ToastUtil;
import com.daltedex.matrixbase.view.LoadingViewHelper;
import com.earn.matrix_callervideo.StringDecoder;

public abstract class MvpFragmentActivity<P extends IBasePresenter> extends BaseFragmentActivity implements IBaseView<P> {
    /**
     * Unlike the dialog and fragment versions, this field is protected, so only subclasses and
     * classes in the same package can reach it.
     */
    protected P mPresenter;
    private boolean mIsLoadingViewVisible;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists and is attached by the time super.onCreate returns in a subclass,
        // so the subclass can use it immediately after.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only after super.onDestroy has run, and only if a presenter was created.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // The flag stops a second loading view from being added; only dismissLoading clears it.
        if (!mIsLoadingViewVisible) {
            mLoadingView = LoadingViewHelper.showLoadingInView(this);
            mIsLoadingViewVisible = true;
        }
    }

    @Override
    public void dismissLoading() {
        LoadingViewHelper.dismissLoadingView(this, mLoadingView);
        mIsLoadingViewVisible = false;
    }

    @Override
    public void showError(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            // A null or empty message falls back to a fixed decoded text, shown with this activity
            // as the context.
            ToastUtil.showToast(MvpFragmentActivity.this, StringDecoder.decode(""));
        } else {
            ToastUtil.showToast(MvpFragmentActivity.this, errorMsg);
        }
    }
}
