/*
 * MVP contract for fetching the host user id. The presenter's getHostUserInfo takes no arguments,
 * the model answers through an IResponse callback, and the view's onGetHostUserInfo receives the
 * GetUserIdResponse.
 */
package com.daltedex.smartdialer.settings.contract

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView
import com.daltedex.smartdialer.retrofit.model.GetUserIdResponse

interface HostUserInfoContract {
    interface IView : IBaseView<IPresenter> {
        fun onGetHostUserInfo(response: GetUserIdResponse)
    }

    interface IPresenter : IBasePresenter<IView, IModel> {
        fun getHostUserInfo()
    }

    interface IModel : IBaseModel {
        fun getHostUserInfo(callback: IResponse<GetUserIdResponse>)
    }
}
