/*
 * MVP contract for the personal page. The presenter's two queries pair with the model's two
 * fetches that take callbacks, and the view receives user info and the reward detail.
 */
package com.tool.supertalent.personal.contract

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView
import com.tool.supertalent.personal.model.PersonalRewardDetailBean
import com.tool.supertalent.personal.model.UserInfo

interface IPersonalContract {

    interface IView : IBaseView<IPresenter> {
        fun onUserInfoUpdate(userInfo: UserInfo)
        /**
         * The detail may be null, so views must handle a missing result.
         */
        fun onRewardDetailUpdate(detailBean: PersonalRewardDetailBean?)
    }

    interface IPresenter : IBasePresenter<IView, IModel> {
        fun getUserInfo()
        fun queryRewardDetail()
    }

    interface IModel : IBaseModel {
        fun getUserInfo(callback: IResponse<UserInfo>)
        fun queryRewardDetail(response: IResponse<PersonalRewardDetailBean>?)
    }
}
