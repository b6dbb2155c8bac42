/*
 * Fetches the current question and submits a chosen answer through SuperService, sending the
 * account's auth token with each request. Each call creates a new service and passes the Rx
 * subscription to BaseModel's addSubscribe. The reply is then mapped onto the IResponse callback:
 * resultCode 2000 with a non-null result counts as success, and anything else as failure. When
 * TestOnly.MOCK_MODEL is set, both calls skip the network and answer with the mock objects.
 */
package com.tool.supertalent.answer.model

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.dialer.base.baseutil.net.NetHandler
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.tool.account.AccountUtil
import com.tool.supertalent.TestOnly
import com.tool.supertalent.answer.contract.AnswerContract
import com.tool.supertalent.base.SuperService
import rx.android.schedulers.AndroidSchedulers

class AnswerModel : BaseModel(), AnswerContract.IModel {

    override fun getQuestion(callback: IResponse<QuestionInfo>) {
        // Mock results are delivered at once on the caller's thread, while network results arrive
        // later on the main thread.
        if (TestOnly.MOCK_MODEL) {
            callback.onSuccess(QuestionInfo.mock())
            return
        }

        addSubscribe(

            NetHandler.createService(SuperService::class.java)
                .getQuestion(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Example: a reply with resultCode 2000 but a null result still fails,
                        // reporting 2000 and the server's errMsg, or an empty string if that is
                        // null.
                        if (it != null && it.resultCode == 2000 && it.result != null) {
                            callback.onSuccess(it.result!!)
                        } else {
                            // 1001 when there is no response at all
                            callback.onFail(it?.resultCode ?: 1001, it?.errMsg ?: "")
                        }
                    },
                    {
                        // 1002 marks an error signalled by the stream itself, and the throwable is
                        // not passed on to the callback.
                        callback.onFail(1002, "")
                    }
                )
        )
    }

    override fun submitAnswer(answerId: Int, questionId: Int, callback: IResponse<AnswerResp>) {

        if (TestOnly.MOCK_MODEL) {
            callback.onSuccess(AnswerResp.mock())
            return
        }

        addSubscribe(

            NetHandler.createService(SuperService::class.java)
                .submitAnswer(
                    AccountUtil.getAuthToken(),
                    AnswerReq(answer_id = answerId, question_id = questionId)
                )
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The success and failure mapping is the same as in getQuestion: only code
                        // 2000 with a non-null result reaches onSuccess.
                        if (it != null && it.resultCode == 2000 && it.result != null) {
                            callback.onSuccess(it.result!!)
                        } else {
                            // 1001 when there is no response at all
                            callback.onFail(it?.resultCode ?: 1001, it?.errMsg ?: "")
                        }
                    },
                    {
                        callback.onFail(1002, "")
                    }
                )
        )
    }

}
