/*
 * Presenter for the reward success contract; createModel returns a new instance of a private model
 * that does nothing beyond joining BaseModel to the contract's model interface.
 */
package com.tool.supertalent.task.presenter;

import com.daltedex.matrixbase.mvp.model.BaseModel;
import com.daltedex.matrixbase.mvp.presenter.BasePresenter;
import com.tool.supertalent.task.contract.IRewardSuccessContract;

public class GetRewardSuccessPresent extends BasePresenter<IRewardSuccessContract.IView, IRewardSuccessContract.IModel>
        implements IRewardSuccessContract.IPresenter {

    @Override
    public IRewardSuccessContract.IModel createModel() {
        return new RewardSuccessModel();
    }

    private static class RewardSuccessModel extends BaseModel implements IRewardSuccessContract.IModel {
    }
}
