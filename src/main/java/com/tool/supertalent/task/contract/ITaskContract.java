/*
 * Links the task screen's model, view and presenter: the presenter asks the model for the task
 * list, the model answers through an IResponse callback, and the presenter passes the result to
 * the view.
 */
package com.tool.supertalent.task.contract;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.matrixbase.mvp.BaseContract;
import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.mvp.view.IBaseView;
import com.tool.supertalent.answer.model.QuestionInfo;
import com.tool.supertalent.task.bean.TaskInfo;

public interface ITaskContract extends BaseContract {

    interface IModel extends IBaseModel{

        /**
         * Reports the result through the callback's onSuccess or onFail rather than a return
         * value.
         */
        void getTaskList(IResponse<TaskInfo> response);
    }

    interface IView extends IBaseView<IPresenter> {

        void setData(TaskInfo taskInfo);

        void gotoWithdraw();

        boolean isTaskEmpty();

        void refreshWithdrawTask(QuestionInfo questionInfo);

        void onClick(TaskInfo.TaskItem taskItem);
    }

    interface IPresenter extends IBasePresenter<IView, IModel>{
        void getTaskList();
    }
}
