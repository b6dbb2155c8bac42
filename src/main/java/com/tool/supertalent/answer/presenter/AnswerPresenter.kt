/*
 * Passes question fetching and answer submission to mModel and sends each asynchronous result to
 * the view. A failure calls showError with its message, and a success calls onQuestionUpdate or
 * onSubmitAnswerSuccess. The presenter keeps no state of its own, so each call is independent.
 */
package com.tool.supertalent.answer.presenter

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.presenter.BasePresenter
import com.tool.supertalent.answer.contract.AnswerContract
import com.tool.supertalent.answer.model.AnswerModel
import com.tool.supertalent.answer.model.AnswerResp
import com.tool.supertalent.answer.model.QuestionInfo

class AnswerPresenter : BasePresenter<AnswerContract.IView, AnswerContract.IModel>(), AnswerContract.IPresenter  {
    override fun getQuestion() {
        mModel.getQuestion(object : IResponse<QuestionInfo> {
            // Only msg reaches the view; the numeric code is not used.
            override fun onFail(code: Int, msg: String) {
                view.showError(msg)
            }

            override fun onSuccess(response: QuestionInfo) {
                view.onQuestionUpdate(response)
            }

        })
    }

    /**
     * The answer and question ids go to the model unchanged and in this order.
     */
    override fun submitAnswer(answerId: Int, questionId : Int) {
        mModel.submitAnswer(answerId, questionId,object : IResponse<AnswerResp> {
            override fun onFail(code: Int, msg: String) {
                view.showError(msg)
            }

            override fun onSuccess(response: AnswerResp) {
                view.onSubmitAnswerSuccess(response)
            }

        })
    }

    /**
     * Supplies AnswerModel as this presenter's AnswerContract.IModel implementation.
     */
    override fun createModel(): AnswerContract.IModel {
        return AnswerModel()
    }

}
