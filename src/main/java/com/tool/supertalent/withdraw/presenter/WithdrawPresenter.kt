/*
 * Connects the withdraw screen to its model for four requests: submitting a withdrawal, loading
 * withdraw info, checking a WeChat account from a code, and binding an openid. Each request method
 * passes the call to the model with this presenter as the callback. Each success or failure
 * callback then passes the result to the view, if one is attached. Only the withdrawal submission
 * shows a loading indicator, and both of its outcomes dismiss it before the view gets the result.
 */
package com.tool.supertalent.withdraw.presenter

import com.daltedex.dialer.base.baseutil.net.model.BooleanResult
import com.daltedex.matrixbase.mvp.presenter.BasePresenter
import com.tool.account.WeiXinInfo
import com.tool.supertalent.withdraw.contract.WithdrawContract
import com.tool.supertalent.withdraw.model.AlipayQueryResponse
import com.tool.supertalent.withdraw.model.WithdrawModel
import com.tool.supertalent.withdraw.model.WithdrawParam
import com.tool.supertalent.withdraw.model.WithdrawStatusModel

class WithdrawPresenter : BasePresenter<WithdrawContract.IView, WithdrawContract.IModel>(), WithdrawContract.IPresenter, WithdrawContract.requestCallback {


    /**
     * Returns a new WithdrawModel each time it is called.
     */
    public override fun createModel(): WithdrawContract.IModel {
        return WithdrawModel()
    }

    /**
     * The loading shown here is dismissed only by requestWithdrawSuccess or requestWithdrawFailed,
     * so the model must call one of them.
     */
    override fun requestWithdraw(param: WithdrawParam) {
        getView()?.showLoading()
        mModel?.requestWithdraw(param, this)
    }

    override fun requestWithdrawSuccess(result: BooleanResult) {
        // Inside run the view is the receiver, so dismissLoading and requestWithdrawSuccess call
        // the view's methods, not this presenter's, and no recursion occurs.
        getView()?.run {
            dismissLoading()
            requestWithdrawSuccess(result)
        }
    }

    override fun requestWithdrawFailed(error: String) {
        getView()?.run {
            dismissLoading()
            requestWithdrawFailed(error)
        }
    }

    /**
     * Unlike requestWithdraw, this and the WeChat calls below show no loading and pass results
     * straight through.
     */
    override fun getWithdrawInfo() {
        mModel?.getWithdrawInfo(this)
    }

    override fun getWithdrawInfoSuccess(result: WithdrawStatusModel) {
        getView()?.getWithdrawInfoSuccess(result)
    }

    override fun getWithdrawInfoFailed(error: String) {
        getView()?.getWithdrawInfoFailed(error)
    }

    override fun checkWeiChatAccount(code: String) {
        mModel?.checkWeiChatAccount(code, this)
    }

    override fun checkWeiChatAccountSuccess(info: WeiXinInfo) {
        getView()?.checkWeiChatAccountSuccess(info)
    }

    override fun checkWeiChatAccountFailed(error: String) {
        getView()?.checkWeiChatAccountFailed(error)
    }

    override fun bindWeiChatOpenid(weiChatOpenid: String) {
        mModel?.bindWeiChatOpenid(weiChatOpenid,this)
    }

    override fun bindWeiChatOpenidSuccess(response: AlipayQueryResponse) {
        getView()?.bindWeiChatOpenidSuccess(response)
    }

    override fun bindWeiChatOpenidFailed(msg: String) {
        getView()?.bindWeiChatOpenidFailed(msg)
    }


}
