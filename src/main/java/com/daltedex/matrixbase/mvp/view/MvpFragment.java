/*
 * Fragment base class that creates its presenter and attaches itself in onCreate and detaches it
 * in onDestroy. Loading views are placed in the host activity, and errors are shown as toasts.
 */
package com.daltedex.matrixbase.mvp.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.utils.ToastUtil;
import com.daltedex.matrixbase.view.LoadingViewHelper;
import com.earn.matrix_callervideo.StringDecoder;

public abstract class MvpFragment<P extends IBasePresenter> extends
        BaseFragment implements IBaseView<P> {

    private boolean mIsLoadingViewVisible;
    private View mLoadingView;
    public P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return non-null; the presenter is ready once super.onCreate returns
        // in a subclass.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // The flag stops a second loading view from being added; only dismissLoading clears it.
        if (!mIsLoadingViewVisible) {
            mLoadingView = LoadingViewHelper.showLoadingInView(getActivity());
            mIsLoadingViewVisible = true;
        }
    }

    @Override
    public void dismissLoading() {
        // Uses the current host activity and the last loading view, or null if showLoading never
        // ran.
        LoadingViewHelper.dismissLoadingView(getActivity(), mLoadingView);
        mIsLoadingViewVisible = false;
    }

    @Override
    public void showError(String errorMsg) {
        // A null or empty message falls back to a fixed decoded text.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(getContext(), StringDecoder.decode(""));
        } else {
            ToastUtil.showToast(getContext(), errorMsg);
        }
    }
}
