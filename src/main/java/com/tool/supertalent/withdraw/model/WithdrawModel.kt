/*
 * Implements the withdrawal model by making four WithdrawService calls, each created through
 * NetHandler and sent with the account auth token. Each call reports its outcome through the
 * requestCallback pair that matches it. Every request is registered with addSubscribe, subscribed
 * on BackgroundExecutor.postui() and observed on the Android main thread, so callbacks run on the
 * main thread. If the callback is null, the result is silently dropped.
 */
package com.tool.supertalent.withdraw.model

import android.util.Log
import com.daltedex.dialer.base.baseutil.net.NetHandler
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.earn.matrix_callervideo.StringDecoder
import com.tool.account.AccountUtil
import com.tool.supertalent.withdraw.contract.WithdrawContract
import com.tool.supertalent.withdraw.service.WithdrawService
import rx.android.schedulers.AndroidSchedulers

class WithdrawModel : BaseModel(), WithdrawContract.IModel{

    override fun bindWeiChatOpenid(weiChatOpenid: String, callback: WithdrawContract.requestCallback?) {
        // The openid is stored in the alipayName field, and the remaining fields come from decoded
        // constants, so binding reuses the Alipay upload endpoint.
        val info = AliPayInfo().apply {
            payType = StringDecoder.decode("")
            alipayName = weiChatOpenid
            name = StringDecoder.decode("")
            phone = StringDecoder.decode("")
            shenfenzheng = StringDecoder.decode("")
        }

        // The same 1 passed to encrypt here is also sent as the second argument of
        // uploadAliPayInfo.
        val envParams = info.encrypt(1)

        val service = NetHandler.createService(WithdrawService::class.java)
        addSubscribe(
            service.uploadAliPayInfo(
                AccountUtil.getAuthToken(), 1, envParams
            ).subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Only resultCode 2000 counts as success; a null response or any other code,
                    // for example 5000, reports a decoded failure message.
                    if (it != null && it.resultCode == 2000) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
                        // The success value is built locally with accountStatus 1 and the
                        // submitted openid, rather than taken from the response body.
                        var account = AlipayQueryResponse()
                        account.accountStatus = 1
                        account.alipayName = weiChatOpenid
                        callback?.bindWeiChatOpenidSuccess(account)
                    } else {
                        callback?.bindWeiChatOpenidFailed(StringDecoder.decode(""))
                    }

                }, {
                    // A network or stream error passes the throwable's message, or an empty string
                    // when it has none.
                    callback?.bindWeiChatOpenidFailed(it.message ?: "")
                })
        )
    }

    override fun checkWeiChatAccount(code: String,callback: WithdrawContract.requestCallback?) {
        val param = WeiXinParam.generate(code)
        val service = NetHandler.createService(WithdrawService::class.java)

        addSubscribe(service.fetchWeiXinInfo(
            AccountUtil.getAuthToken(),param
        )
            .subscribeOn(BackgroundExecutor.postui())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The non-null check on result is what the !! below depends on; a response without
                // a result becomes a decoded failure message.
                if (it?.result != null) {
                    callback?.checkWeiChatAccountSuccess(it.result!!)
                } else {
                    callback?.checkWeiChatAccountFailed(StringDecoder.decode(""))
                }
            }, {
                callback?.checkWeiChatAccountFailed(it.message ?: "")
            }))
    }

    /**
     * The same pattern applies here: a non-null result yields success, a missing result or any
     * thrown error yields failure.
     */
    override fun getWithdrawInfo(callback: WithdrawContract.requestCallback?) {
        val service = NetHandler.createService(WithdrawService::class.java)

        addSubscribe(service.getWithdrawStatus(
            AccountUtil.getAuthToken(),StringDecoder.decode("")
        )
            .subscribeOn(BackgroundExecutor.postui())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it?.result != null) {
                    callback?.getWithdrawInfoSuccess(it.result!!)
                } else {
                    callback?.getWithdrawInfoFailed(StringDecoder.decode(""))
                }
            }, {
                callback?.getWithdrawInfoFailed(it.message ?: "")
            }))
    }

    override fun requestWithdraw(param: WithdrawParam,callback: WithdrawContract.requestCallback?) {

        val service = NetHandler.createService(WithdrawService::class.java)

        addSubscribe(
            service.reqWithdraw(AccountUtil.getAuthToken(),StringDecoder.decode(""),param)
            .subscribeOn(BackgroundExecutor.postui())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A BooleanResult is forwarded whenever present, without checking its value, so a
                // false result still goes to requestWithdrawSuccess.
                if (it?.result != null) {
                    callback?.requestWithdrawSuccess(it.result!!)
                }
                else
                {
                    callback?.requestWithdrawFailed(StringDecoder.decode(""))
                }
            },{
                callback?.requestWithdrawFailed(it.message ?: "")
            })
        )
    }
}
