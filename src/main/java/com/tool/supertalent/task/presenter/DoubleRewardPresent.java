/*
 * Drives the reward claim: shows loading, asks DoubleRewardModel for the reward and, on either
 * outcome, hides loading before showing the error text or passing the result to onRewardSuccess.
 */
package com.tool.supertalent.task.presenter;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.matrixbase.mvp.presenter.BasePresenter;
import com.tool.supertalent.task.bean.GetRewardReqBean;
import com.tool.supertalent.task.bean.GetRewardResBean;
import com.tool.supertalent.task.contract.IDoubleRewardContract;
import com.tool.supertalent.task.model.DoubleRewardModel;

import org.jetbrains.annotations.NotNull;

public class DoubleRewardPresent extends BasePresenter<IDoubleRewardContract.IView, IDoubleRewardContract.IModel> implements IDoubleRewardContract.IPresenter {

    @Override
    public IDoubleRewardContract.IModel createModel() {
        return new DoubleRewardModel();
    }

    @Override
    public void getReward(GetRewardReqBean bean) {
        getView().showLoading();
        // There is no null check on mModel or the view here, unlike TaskPresent, so this assumes
        // both are set when called.
        mModel.getReward(bean, new IResponse<GetRewardResBean>() {
            @Override
            public void onFail(int code, @NotNull String error) {
                // Loading is dismissed before the error is shown, so the spinner does not stay up
                // over a failure.
                getView().dismissLoading();
                getView().showError(error);
            }

            @Override
            public void onSuccess(@NotNull GetRewardResBean data) {
                getView().dismissLoading();
                getView().onRewardSuccess(data);
            }
        });
    }
}
