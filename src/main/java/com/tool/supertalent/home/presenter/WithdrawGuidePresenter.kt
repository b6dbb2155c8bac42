package com.tool.supertalent.home.presenter

import com.daltedex.matrixbase.mvp.BaseContact
import com.daltedex.matrixbase.mvp.model.BaseModel
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.BasePresenter

class WithdrawGuidePresenter : BasePresenter<BaseContact.IView<WithdrawGuidePresenter>, IBaseModel>() {

    override fun createModel(): IBaseModel = BaseModel()
}
