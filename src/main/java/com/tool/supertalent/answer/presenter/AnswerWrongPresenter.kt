/*
 * Presenter for the wrong-answer contract; its model is an anonymous BaseModel that adds no
 * behavior of its own.
 */
package com.tool.supertalent.answer.presenter

import com.daltedex.matrixbase.mvp.model.BaseModel
import com.daltedex.matrixbase.mvp.presenter.BasePresenter
import com.tool.supertalent.answer.contract.AnswerWrongContract

class AnswerWrongPresenter : BasePresenter<AnswerWrongContract.IView, AnswerWrongContract.IModel>(),
    AnswerWrongContract.IPresenter {

    override fun createModel(): AnswerWrongContract.IModel = object : BaseModel(), AnswerWrongContract.IModel {}
}
