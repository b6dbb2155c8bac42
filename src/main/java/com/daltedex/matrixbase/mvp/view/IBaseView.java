/*
 * A view builds its presenter, shows loading, ends loading and shows an error message.
 */
package com.daltedex.matrixbase.mvp.view;

import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;

/** The view side of the MVP contract. */
public interface IBaseView<P extends IBasePresenter> {

    P createPresenter();

    void showLoading();

    void dismissLoading();

    void showError(String errorMsg);
}
