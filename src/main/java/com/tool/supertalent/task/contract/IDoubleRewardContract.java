/*
 * MVP contract for the double reward. The presenter's getReward takes a request bean, the model's
 * getReward delivers the response to a callback, and the view gets onRewardSuccess with that
 * response.
 */
package com.tool.supertalent.task.contract;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.matrixbase.mvp.model.IBaseModel;
import com.daltedex.matrixbase.mvp.presenter.IBasePresenter;
import com.daltedex.matrixbase.mvp.view.IBaseView;
import com.tool.supertalent.task.bean.GetRewardReqBean;
import com.tool.supertalent.task.bean.GetRewardResBean;

public interface IDoubleRewardContract {

    interface IModel extends IBaseModel {
        void getReward(GetRewardReqBean bean, IResponse<GetRewardResBean> response);
    }

    interface IView extends IBaseView<IPresenter> {
        void onRewardSuccess(GetRewardResBean bean);
    }

    interface IPresenter extends IBasePresenter<IView, IModel> {
        void getReward(GetRewardReqBean bean);
    }
}
