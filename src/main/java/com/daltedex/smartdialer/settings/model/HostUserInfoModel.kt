/*
 * Model side of the host user-info contract. Each call makes one getUserId request and hands its
 * Subscription to BaseModel's addSubscribe. Every outcome becomes a single onSuccess or onFail
 * call on the main thread.
 */
package com.daltedex.smartdialer.settings.model

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.dialer.base.baseutil.net.NetHandler
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.daltedex.smartdialer.retrofit.model.GetUserIdResponse
import com.daltedex.smartdialer.retrofit.service.HostApiService
import com.daltedex.smartdialer.settings.contract.HostUserInfoContract
import com.tool.account.AccountUtil
import rx.android.schedulers.AndroidSchedulers

class HostUserInfoModel : BaseModel(), HostUserInfoContract.IModel {
    override fun getHostUserInfo(callback: IResponse<GetUserIdResponse>) {
        // The request is scheduled with BackgroundExecutor.postui() and observed on the Android
        // main thread; the token is read from AccountUtil when the call is made.
        addSubscribe(NetHandler.createService(HostApiService::class.java).getUserId(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response != null && response.resultCode == 2000 && response.result != null) {
                        callback.onSuccess(response.result)
                    } else {
                        // A 2000 code with a null result also fails, as onFail(2000, errMsg); a
                        // null response gives 1001 with an empty message, and a stream error gives
                        // 1002 with an empty message.
                        callback.onFail(response?.resultCode ?: 1001, response?.errMsg ?: "")
                    }
                }, { callback.onFail(1002, "") }))
    }
}
