/*
 * Defines the home screen's MVP contract. The presenter asks for the task list or a reward, and
 * the model fetches each through an IResponse callback. The view then receives the resulting
 * TaskInfo or GetRewardResBean.
 */
package com.tool.supertalent.home.contract

import com.daltedex.dialer.base.baseutil.net.IResponse
import com.daltedex.matrixbase.mvp.model.IBaseModel
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter
import com.daltedex.matrixbase.mvp.view.IBaseView
import com.tool.supertalent.task.bean.GetRewardReqBean
import com.tool.supertalent.task.bean.GetRewardResBean
import com.tool.supertalent.task.bean.TaskInfo

interface HomeContract {
    interface IPresenter: IBasePresenter<IView, IModel> {
        fun getTaskList()
        fun getReward(getRewardReqBean: GetRewardReqBean)
    }

    interface IView: IBaseView<IPresenter> {

        /**
         * 任务列表更新，需要添加/更新/删除任务
         */
        fun onTaskListUpdate(taskInfo: TaskInfo)
        fun onRewardSuccess(bean: GetRewardResBean)
    }

    interface IModel: IBaseModel {
        fun getTaskList(callback: IResponse<TaskInfo>)
        /**
         * The model names this finishTask, while the presenter side calls it getReward; both take
         * the same GetRewardReqBean.
         */
        fun finishTask(rewardReqBean: GetRewardReqBean, callback: IResponse<GetRewardResBean>)
    }
}
