/*
 * Presenter for the withdraw guide, with a plain BaseModel and no logic beyond the base presenter.
 */
package com.tool.supertalent.home.presenter

import com.daltedex.matrixbase.mvp.BaseContract
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.BasePresenter

class WithdrawGuidePresenter : BasePresenter<BaseContract.IView<WithdrawGuidePresenter>, IBaseModel>() {

    override fun createModel(): IBaseModel = BaseModel()
}
