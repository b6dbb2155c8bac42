/*
 * Connects the home screen to its model: each request goes to the model, and the model's
 * asynchronous success or failure callback is passed on to the view as task data, reward data or
 * an error message.
 */
package com.tool.supertalent.home.presenter

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.presenter.BasePresenter
import com.tool.supertalent.home.contract.HomeContract
import com.tool.supertalent.home.model.HomeModel
import com.tool.supertalent.task.bean.GetRewardReqBean
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.bean.TaskInfo

class HomePresenter : BasePresenter<HomeContract.IView, HomeContract.IModel>(), HomeContract.IPresenter {

    override fun getTaskList() {
        mModel.getTaskList(object : IResponse<TaskInfo> {
            override fun onFail(code: Int, msg: String) {
                // Only the message reaches the view; the failure code is dropped.
                getView().showError(msg)
            }

            override fun onSuccess(response: TaskInfo) {
                getView().onTaskListUpdate(response)
            }
        })
    }

    override fun getReward(getRewardReqBean: GetRewardReqBean) {
        // The loading indicator is dismissed in both callbacks, so it clears whether the claim
        // succeeds or fails.
        getView().showLoading()
        mModel.finishTask(getRewardReqBean, object : IResponse<GetRewardResBean> {
            override fun onFail(code: Int, msg: String) {
                getView().dismissLoading()
                getView().showError(msg)
            }

            override fun onSuccess(response: GetRewardResBean) {
                getView().dismissLoading()
                getView().onRewardSuccess(response)
            }
        })
    }

    /**
     * Returns a new HomeModel as this presenter's model.
     */
    override fun createModel(): HomeContract.IModel = HomeModel()
}
