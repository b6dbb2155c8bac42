/*
 * Connects the personal view to the PersonalModel built in createModel, turning each model
 * callback into a view update or an error message. getUserInfo passes the profile to
 * onUserInfoUpdate and the model's message to showError. queryRewardDetail does nothing when no
 * model exists and drops the result when no view is attached.
 */
package com.tool.supertalent.personal.presenter;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.matrixbase.mvp.presenter.BasePresenter;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.supertalent.personal.contract.IPersonalContract;
import com.tool.supertalent.personal.model.PersonalModel;
import com.tool.supertalent.personal.model.PersonalRewardDetailBean;
import com.tool.supertalent.personal.model.UserInfo;

import org.jetbrains.annotations.NotNull;

public class PersonalPresenter extends BasePresenter<IPersonalContract.IView,IPersonalContract.IModel> implements IPersonalContract.IPresenter {


    @Override
    public IPersonalContract.IModel createModel() {
        return new PersonalModel();
    }

    @Override
    public void getUserInfo() {
        mModel.getUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onFail(int code, @NotNull String msg) {
                // The message is shown as given, so stream errors and null responses display an
                // empty string.
                getView().showError(msg);
            }

            @Override
            public void onSuccess(@NotNull UserInfo info) {
                getView().onUserInfoUpdate(info);
            }
        });
    }

    @Override
    public void queryRewardDetail() {
        if(mModel != null){
            mModel.queryRewardDetail(new IResponse<PersonalRewardDetailBean>() {
                @Override
                public void onFail(int code, @NotNull String msg) {
                    if(getView() != null){
                        // The model reports 1002 only from onError, so request errors get one
                        // decoded message and every server-side failure gets the other.
                        if(code == 1002){
                            getView().showError(StringDecoder.decode(""));
                        }
                        else{
                            getView().showError(StringDecoder.decode(""));
                        }
                    }
                }

                @Override
                public void onSuccess(@NotNull PersonalRewardDetailBean bean) {
                    if(getView()!=null){
                        // The bean may be null after a 2000 reply with no result; the adapter
                        // treats that as an empty list.
                        getView().onRewardDetailUpdate(bean);
                    }
                }
            });
        }
    }
}
