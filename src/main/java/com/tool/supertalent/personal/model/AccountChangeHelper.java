/*
 * Keeps the server and local listeners in step when the signed-in account changes or is
 * registered. changeAccount sends the previous user id and the WeChat profile with the auth token.
 * registerAccount asks the server whether the account is active and caches the answer in a boolean
 * preference that isAccountActivate reads. Both run the request through
 * BackgroundExecutor.postui() and handle the reply on the main thread. Both act only on resultCode
 * 2000 with a non-null result, and their empty onError means a failed call produces no event.
 */
package com.tool.supertalent.personal.model;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.earn.matrix_callervideo.StringDecoder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.account.AccountUtil;
import com.tool.supertalent.base.SuperService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 账号变化时把上一个user id和微信昵称、头像提交给服务器，并且通知用户信息已经变化
 */

public class AccountChangeHelper {

    public static void changeAccount() {
        PropertyChangeReqBean bean = new PropertyChangeReqBean();
        // Falls back to 0 when no previous id is stored, so the server then receives 0 as the last
        // user id.
        bean.last_user_id = PrefUtil.getKeyLong(StringDecoder.decode(""), 0);
        bean.name = AccountUtil.getWeixinNickName();
        bean.headurl = AccountUtil.getWeixinHeadUrl();

        // The token is sent even if empty; unlike registerAccount, there is no early return for a
        // missing token.
        NetHandler.createService(SuperService.class).changeProperty(AccountUtil.getAuthToken(), bean)
                .subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<PropertyChangeResBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<PropertyChangeResBean> responseBaseResponse) {
                if (responseBaseResponse != null
                        && responseBaseResponse.resultCode == 2000
                        && responseBaseResponse.result != null) {
                    // Broadcasts the server's res value on a decoded event key, so listeners hear
                    // only about changes the server accepted.
                    LiveEventBus.get(StringDecoder.decode("")).post(responseBaseResponse.result.res);
                }
            }
        });
    }
    /**
     * Reads false until a registration reply with user_status true has been seen, because the
     * preference defaults to false.
     */
    public static boolean isAccountActivate(){
        return PrefUtil.getKeyBoolean(StringDecoder.decode(""),false);
    }
    /**
     * needNotifyChange both resets the cached flag before the request and decides whether success
     * is broadcast. Example: with the flag true and needNotifyChange true, the flag goes false; if
     * the reply then has user_status false, it stays false and nothing is posted.
     */
    public static void registerAccount(final boolean needNotifyChange){
        if(needNotifyChange&&isAccountActivate()){
            PrefUtil.setKey(StringDecoder.decode(""), false);
        }
        // Without a token no request is made, but a reset done just above is kept, so
        // isAccountActivate then reports false.
        if(TextUtils.isEmpty(AccountUtil.getAuthToken())){
            return;
        }

        NetHandler.createService(SuperService.class).registerAccount(AccountUtil.getAuthToken())
                .subscribeOn(BackgroundExecutor.postui()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResponse<PropertyRegisterResBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse<PropertyRegisterResBean> propertyRegisterResBeanBaseResponse) {
                if(propertyRegisterResBeanBaseResponse != null
                    && propertyRegisterResBeanBaseResponse.resultCode == 2000
                    &&propertyRegisterResBeanBaseResponse.result != null
                    && propertyRegisterResBeanBaseResponse.result.user_status){
                    PrefUtil.setKey(StringDecoder.decode(""), true);
                    if(needNotifyChange){
                        // Only a caller that asked for notification broadcasts true; otherwise a
                        // successful registration just sets the flag.
                        LiveEventBus.get(StringDecoder.decode("")).post(true);
                    }
                }
            }
        });
    }
}
