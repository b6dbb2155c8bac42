/*
 * Defines the three roles of the question-and-answer feature. The presenter's getQuestion and
 * submitAnswer take no callback, the model's matching calls report through an IResponse callback,
 * and the view receives QuestionInfo and AnswerResp results.
 */
package com.tool.supertalent.answer.contract

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView
import com.tool.supertalent.answer.model.AnswerResp
import com.tool.supertalent.answer.model.QuestionInfo

interface AnswerContract {

    interface IView : IBaseView<IPresenter> {

        fun onQuestionUpdate(questionInfo: QuestionInfo)

        fun onSubmitAnswerSuccess(answerResp: AnswerResp)
    }

    interface IPresenter : IBasePresenter<IView, IModel> {

        fun getQuestion()

        fun submitAnswer(answerId: Int, questionId: Int)
    }

    interface IModel : IBaseModel {
        fun getQuestion(callback: IResponse<QuestionInfo>)
        /**
         * The ids go in the same order as in the presenter's submitAnswer, answer first and
         * question second.
         */
        fun submitAnswer(answerId: Int, questionId: Int, callback: IResponse<AnswerResp>)
    }

}
