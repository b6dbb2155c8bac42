/*
 * Claims a task reward by sending the request bean to the service's finishTask call with the
 * current auth token, then reports the outcome through the IResponse callback. Each request is
 * passed to addSubscribe from BaseModel.
 */
package com.tool.supertalent.task.model;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.matrixbase.mvp.model.BaseModel;
import com.tool.account.AccountUtil;
import com.tool.supertalent.TestOnly;
import com.tool.supertalent.base.SuperService;
import com.tool.supertalent.task.bean.GetRewardReqBean;
import com.tool.supertalent.task.bean.GetRewardResBean;
import com.tool.supertalent.task.contract.IDoubleRewardContract;

import rx.android.schedulers.AndroidSchedulers;

public class DoubleRewardModel extends BaseModel implements IDoubleRewardContract.IModel {


    @Override
    public void getReward(GetRewardReqBean bean,IResponse<GetRewardResBean> response) {
        // With TestOnly.MOCK_MODEL set, a canned result is delivered synchronously and no request
        // is made.
        if (TestOnly.MOCK_MODEL){
            response.onSuccess(GetRewardResBean.mock());
            return;
        }
        // Subscribed on BackgroundExecutor.postui() and observed on the Android main thread, so
        // both callbacks below run on the UI thread.
        addSubscribe(NetHandler.createService(SuperService.class)
                .finishTask(AccountUtil.getAuthToken(), "", bean)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
                    // Only result code 2000 with a non-null result counts as success; any other
                    // code is passed on together with its error message.
                    if (baseResponse != null && baseResponse.resultCode == 2000 && baseResponse.result != null) {
                        response.onSuccess(baseResponse.result);
                    } else {
                        // A null response is reported as code 1001 with an empty message.
                        response.onFail(baseResponse != null ? baseResponse.resultCode : 1001, baseResponse != null ? baseResponse.errMsg : "");
                    }
                }, throwable -> {
                    // A stream error is reported as code 1002 with an empty message, and the
                    // throwable is dropped.
                    response.onFail(1002, "");
                }));
    }
}
