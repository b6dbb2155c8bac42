/*
 * Fetches the host user's info through the model and passes a successful GetUserIdResponse on to
 * the view. createModel supplies the HostUserInfoModel behind mModel, and getHostUserInfo connects
 * the model's IResponse callback to the view.
 */
package com.daltedex.smartdialer.settings.presenter

import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.presenter.BasePresenter
import com.daltedex.smartdialer.retrofit.model.GetUserIdResponse
import com.daltedex.smartdialer.settings.contract.HostUserInfoContract
import com.daltedex.smartdialer.settings.model.HostUserInfoModel

class HostUserInfoPresenter: BasePresenter<HostUserInfoContract.IView, HostUserInfoContract.IModel>(), HostUserInfoContract.IPresenter {
    override fun createModel(): HostUserInfoContract.IModel {
        return HostUserInfoModel()
    }

    override fun getHostUserInfo() {
        mModel.getHostUserInfo(object : IResponse<GetUserIdResponse> {
            // A failure only writes an error log. The view gets no callback, so any view state
            // tied to the request stays as it was.
            override fun onFail(code: Int, msg: String) {
                TLog.e(HostUserInfoPresenter::class.java, "getHostUserInfo failed " + msg)
            }

            override fun onSuccess(response: GetUserIdResponse) {
                view.onGetHostUserInfo(response)
            }

        })
    }
}
