/*
 * Groups the base view and model contracts so that a feature contract can nest its own IView and
 * IModel under one name.
 */
package com.daltedex.matrixbase.mvp;

import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.mvp.view.IBaseView;

/** The generic MVP contract that feature contracts extend. */
public interface BaseContract {

    interface IView<P extends IBasePresenter> extends IBaseView<P> {
    }

    interface IModel extends IBaseModel {
    }
}
