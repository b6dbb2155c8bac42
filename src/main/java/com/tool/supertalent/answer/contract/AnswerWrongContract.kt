/*
 * Declares the view, presenter and model roles for the wrong-answer screen, with no methods beyond
 * the base MVP ones.
 */
package com.tool.supertalent.answer.contract

import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView

interface AnswerWrongContract {

    interface IView : IBaseView<IPresenter>

    interface IPresenter : IBasePresenter<IView, IModel>

    interface IModel : IBaseModel
}
