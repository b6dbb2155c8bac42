/*
 * Empty MVP contract for the reward success screen; each role only inherits the base MVP
 * interfaces.
 */
package com.tool.supertalent.task.contract;

import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.mvp.view.IBaseView;

public interface IRewardSuccessContract {

    interface IModel extends IBaseModel {
    }

    interface IView extends IBaseView<IPresenter> {
    }

    interface IPresenter extends IBasePresenter<IView, IModel> {
    }
}
