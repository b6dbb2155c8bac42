/*
 * Defines the MVP contract for the withdrawal screen: the presenter exposes four requests, and the
 * model performs the same four with an extra requestCallback argument. Each request reports back
 * through a matching success/failed pair on requestCallback. IView extends requestCallback, so a
 * view can be passed as that callback and receive results directly.
 */
package com.tool.supertalent.withdraw.contract

import com.daltedex.dialer.base.baseutil.net.model.BooleanResult
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView
import com.tool.account.WeiXinInfo
import com.tool.supertalent.withdraw.model.AlipayQueryResponse
import com.tool.supertalent.withdraw.model.WithdrawParam
import com.tool.supertalent.withdraw.model.WithdrawStatusModel

interface WithdrawContract {
    /**
     * By extending requestCallback, any view implementation must handle all eight success and
     * failure results.
     */
    interface IView : IBaseView<IPresenter>, requestCallback

    interface IPresenter : IBasePresenter<IView,IModel>{
        /**
         * 获取当前提现信息
         */
        fun getWithdrawInfo()
        /**
         * The success result for this request is a WeiXinInfo, delivered through
         * checkWeiChatAccountSuccess.
         */
        fun checkWeiChatAccount(code:String)
        fun bindWeiChatOpenid(weiChatOpenid: String)
        fun requestWithdraw(param:WithdrawParam)
    }

    interface IModel : IBaseModel {
        /**
         * 获取当前提现信息
         */
        fun getWithdrawInfo(callback: requestCallback?)
        fun checkWeiChatAccount(code: String,callback: requestCallback?)
        fun bindWeiChatOpenid(weiChatOpenid: String,callback: requestCallback?)
        fun requestWithdraw(param: WithdrawParam,callback: requestCallback?)
    }

    /**
     * Each request has exactly one success and one failure method; failures carry only a message
     * string.
     */
    interface requestCallback {
        fun getWithdrawInfoSuccess(result: WithdrawStatusModel)

        fun getWithdrawInfoFailed(error: String)

        fun checkWeiChatAccountSuccess(info : WeiXinInfo)
        fun checkWeiChatAccountFailed(error: String)

        fun bindWeiChatOpenidSuccess(response: AlipayQueryResponse)
        fun bindWeiChatOpenidFailed(error: String)

        fun requestWithdrawSuccess(result: BooleanResult)
        fun requestWithdrawFailed(error: String)
    }
}
