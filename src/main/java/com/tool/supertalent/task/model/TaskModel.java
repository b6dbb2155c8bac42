/*
 * Fetches the task list from the service's getTaskList call using the current auth token and a
 * decoded second argument, then reports it through the IResponse callback. Callbacks are observed
 * on the Android main thread.
 */
package com.tool.supertalent.task.model;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.matrixbase.mvp.model.BaseModel;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.account.AccountUtil;
import com.tool.supertalent.TestOnly;
import com.tool.supertalent.base.SuperService;
import com.tool.supertalent.task.bean.TaskInfo;
import com.tool.supertalent.task.contract.ITaskContract;

import rx.android.schedulers.AndroidSchedulers;

public class TaskModel extends BaseModel implements ITaskContract.IModel {

    @Override
    public void getTaskList(IResponse<TaskInfo> response) {
        // In mock mode the Gson-built TaskInfo.mock() is returned at once, with no request.
        if (TestOnly.MOCK_MODEL){
            response.onSuccess(TaskInfo.mock());
            return;
        }
        addSubscribe(NetHandler.createService(SuperService.class)
                .getTaskList(AccountUtil.getAuthToken(), StringDecoder.decode(""))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
                    // Success needs both code 2000 and a non-null result; a 2000 with no result
                    // still goes to onFail.
                    if (baseResponse != null && baseResponse.resultCode == 2000 && baseResponse.result != null) {
                        response.onSuccess(baseResponse.result);
                    } else {
                        // A null response maps to code 1001 with an empty message.
                        response.onFail(baseResponse != null ? baseResponse.resultCode : 1001, baseResponse != null ? baseResponse.errMsg : "");
                    }
                }, throwable -> {
                    // Unlike the reward model, stream errors carry throwable.toString() as the
                    // message.
                    response.onFail(1002, throwable.toString());
                }));
    }
}
