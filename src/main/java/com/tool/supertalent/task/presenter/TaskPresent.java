/*
 * Loads the task list through TaskModel and hands the result to the view's setData, or its error
 * message to showError; no loading indicator is used.
 */
package com.tool.supertalent.task.presenter;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.matrixbase.mvp.presenter.BasePresenter;
import com.tool.supertalent.task.bean.TaskInfo;
import com.tool.supertalent.task.contract.ITaskContract;
import com.tool.supertalent.task.model.TaskModel;

import org.jetbrains.annotations.NotNull;

public class TaskPresent extends BasePresenter<ITaskContract.IView, ITaskContract.IModel> implements ITaskContract.IPresenter {

    @Override
    public ITaskContract.IModel createModel() {
        return new TaskModel();
    }

    @Override
    public void getTaskList() {
        // Returns quietly when no model exists, so neither a request nor an error appears.
        if (mModel == null) {
            return;
        }
        mModel.getTaskList(new IResponse<TaskInfo>() {
            @Override
            public void onFail(int code, @NotNull String error) {
                // Only the message reaches the view; the failure code is dropped.
                getView().showError(error);
            }

            @Override
            public void onSuccess(@NotNull TaskInfo data) {
                getView().setData(data);
            }
        });
    }
}
