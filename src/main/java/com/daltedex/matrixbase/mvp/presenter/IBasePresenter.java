/*
 * A presenter is bound to a view by attachView, released by detachView, and builds its own model.
 */
package com.daltedex.matrixbase.mvp.presenter;

import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.view.IBaseView;

/** The presenter side of the MVP contract. */
public interface IBasePresenter<V extends IBaseView, M extends IBaseModel> {

    void attachView(V view);

    void detachView();

    M createModel();
}
