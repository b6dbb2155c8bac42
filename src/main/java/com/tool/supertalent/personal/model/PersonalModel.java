/*
 * Fetches the current user's profile and reward history and reports each through an IResponse
 * callback on the main thread. With TestOnly.MOCK_MODEL set, both methods answer at once with
 * built-in sample data and make no request. Otherwise each builds a SuperService call with the
 * auth token, runs it via BackgroundExecutor.postui(), observes on the main thread and registers
 * the subscription through addSubscribe. Transport errors report code 1002 with an empty message,
 * which the presenter tells apart from other failures.
 */
package com.tool.supertalent.personal.model;

import com.daltedex.dialer.base.baseutil.net.IResponse;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.matrixbase.mvp.model.BaseModel;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.account.AccountUtil;
import com.tool.supertalent.TestOnly;
import com.tool.supertalent.base.SuperService;
import com.tool.supertalent.personal.contract.IPersonalContract;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PersonalModel extends BaseModel implements IPersonalContract.IModel {
    @Override
    public void getUserInfo(@NotNull final IResponse<UserInfo> callback) {

        // The mock path calls back synchronously, before this method returns, while the network
        // path calls back later.
        if (TestOnly.MOCK_MODEL) {
            UserInfo testUserInfo = UserInfo.mock();
            callback.onSuccess(testUserInfo);
            return;
        }
        Subscription subscribe = NetHandler.createService(SuperService.class)
                .getUserInfo(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFail(1002,"");
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfo> resp) {
                        if (resp != null && resp.resultCode == 2000 && resp.result != null) {
                            // Only positive ids are cached, so a reply with id 0 leaves any
                            // previously stored id in place.
                            if (resp.result.getUser_id() > 0){
                                PrefUtil.setKey(StringDecoder.decode(""), resp.result.getUser_id());
                            }
                            callback.onSuccess(resp.result);
                        } else {
                            // Server failures pass on the server's own code and message, and a
                            // null response becomes 1001 with an empty message. Example:
                            // resultCode 2000 with a null result lands here and reports 2000 with
                            // errMsg.
                            callback.onFail(resp != null ? resp.resultCode : 1001, resp != null ? resp.errMsg : "");
                        }
                    }
                });

        addSubscribe(subscribe);
    }

    @Override
    public void queryRewardDetail(final IResponse<PersonalRewardDetailBean> response) {
        // The mock list holds ten identical items of cash 1232, each with a decoded name and
        // finish time.
        if (TestOnly.MOCK_MODEL) {
            PersonalRewardDetailBean testInfo = new PersonalRewardDetailBean();
            testInfo.cash_history_list = new ArrayList<>();
            for (int i = 0; i < 10;i ++){
                PersonalRewardDetailBean.RewardItem item = new PersonalRewardDetailBean.RewardItem();
                item.cash = 1232;
                item.name = StringDecoder.decode("");
                item.finish_time = StringDecoder.decode("");
                testInfo.cash_history_list.add(item);
            }
            response.onSuccess(testInfo);
            return;
        }
        Subscription subscribe = NetHandler.createService(SuperService.class)
                .queryRewardDetail(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<PersonalRewardDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike getUserInfo, every use of the callback here first checks it for
                        // null.
                        if(response != null){
                            response.onFail(1002,"");
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<PersonalRewardDetailBean> resp) {
                        // Success depends only on resultCode here, so a 2000 reply with a null
                        // result still calls onSuccess with null, which RewardDetailAdapter shows
                        // as an empty list.
                        if (resp != null && resp.resultCode == 2000) {
                            PersonalRewardDetailBean data = resp.result;
                            if (response != null){
                                response.onSuccess(data);
                            }
                        } else {
                            if (response != null){
                                // Any null or non-2000 reply reports 1001 with an empty message,
                                // dropping the server's own code and errMsg.
                                response.onFail(1001,"");
                            }
                        }
                    }
                });

        addSubscribe(subscribe);
    }
}
