/*
 * Carries out the home model's two network calls, each ending in onSuccess or onFail on the given
 * IResponse. Each request goes through a SuperService built by NetHandler with the account auth
 * token. It is subscribed on BackgroundExecutor.postui(), observed on the Android main thread, and
 * registered with addSubscribe. A response counts as success only when it is non-null, has
 * resultCode 2000 and has a non-null result.
 */
package com.tool.supertalent.home.model

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.dialer.base.baseutil.net.NetHandler
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.tool.account.AccountUtil
import com.tool.supertalent.TestOnly
import com.tool.supertalent.base.SuperService
import com.tool.supertalent.home.contract.HomeContract
import com.tool.supertalent.task.bean.GetRewardReqBean
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.bean.TaskInfo
import rx.android.schedulers.AndroidSchedulers

class HomeModel: BaseModel(), HomeContract.IModel {
    override fun finishTask(rewardReqBean: GetRewardReqBean, callback: IResponse<GetRewardResBean>) {
        // When TestOnly.MOCK_MODEL is set, the mock result goes to onSuccess at once and no
        // request is made.
        if (TestOnly.MOCK_MODEL) {
            callback.onSuccess(GetRewardResBean.mock())
            return
        }
        // Stream errors go to onFail with code 1002 and an empty message, while getTaskList passes
        // the exception's text instead.
        addSubscribe(NetHandler.createService(SuperService::class.java)
            .finishTask(AccountUtil.getAuthToken(), "", rewardReqBean)
            .subscribeOn(BackgroundExecutor.postui())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse<GetRewardResBean>? ->
                if (response == null ||
                    response.resultCode != 2000 ||
                    response.result == null) {
                    // A null response reports 1001 with an empty message; otherwise the server's
                    // code is kept, e.g. resultCode 4001 gives onFail(4001, errMsg or "").
                    callback.onFail(response?.resultCode?: 1001, response?.errMsg?: "")
                    return@subscribe
                }
                callback.onSuccess(response.result!!)
            }
    ) { throwable: Throwable? -> callback.onFail(1002, "") })
    }

    override fun getTaskList(callback: IResponse<TaskInfo>) {
        if (TestOnly.MOCK_MODEL) {
            callback.onSuccess(TaskInfo.mock())
            return
        }
        addSubscribe(NetHandler.createService(SuperService::class.java)
            .getTaskList(AccountUtil.getAuthToken(), "")
            .subscribeOn(BackgroundExecutor.postui())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: BaseResponse<TaskInfo>? ->
                if (response == null ||
                    response.resultCode != 2000 ||
                    response.result == null) {
                    callback.onFail(response?.resultCode?: 1001, response?.errMsg?: "")
                    return@subscribe
                }
                callback.onSuccess(response.result)
            }
        ) { e: Throwable -> callback.onFail(1002, "$e") })
    }


}
