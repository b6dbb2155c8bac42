/*
 * Retrofit declaration of the withdrawal endpoints, each returning an RxJava Observable of a
 * BaseResponse wrapper. Every call sends the session token as the _token query parameter. The
 * status and withdraw-request calls also send a version string, while the Alipay upload sends an
 * integer _v instead. With Retrofit's RxJava adapter, a request is made only when its Observable
 * is subscribed.
 */
package com.tool.supertalent.withdraw.service;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.net.model.BooleanResult;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.account.WeiXinInfo;
import com.tool.supertalent.withdraw.model.AliPayInfo;
import com.tool.supertalent.withdraw.model.WeiXinParam;
import com.tool.supertalent.withdraw.model.WithdrawHistoryResult;
import com.tool.supertalent.withdraw.model.WithdrawParam;
import com.tool.supertalent.withdraw.model.WithdrawStatusModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WithdrawService {

     /**
      * Interface fields are implicitly public static final, so this value is computed once, when
      * the interface is initialized.
      */
     String DEFAULT_VERSION = StringDecoder.decode("");

     @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_withdraw_info")
     Observable<BaseResponse<WithdrawStatusModel>> getWithdrawStatus(
             @Query("_token") String token,
             @Query("version") String version);

     @POST("/yellowpage_v3/matrix_general_grpc/withdraw/grpc/set_alipay_account")
     Observable<BaseResponse> uploadAliPayInfo(
             @Query("_token") String token,
             @Query("_v") int version,
             @Body AliPayInfo info);

     @POST("/yellowpage_v3/matrix_general/verify_weixin")
     Observable<BaseResponse<WeiXinInfo>> fetchWeiXinInfo(
             @Query("_token") String token,
             @Body WeiXinParam param);

     @POST("/yellowpage_v3/matrix_general_grpc/yzh_withdraw/grpc/request_withdraw")
     Observable<BaseResponse<BooleanResult>> reqWithdraw(
             @Query("_token") String token,
             @Query("version") String version,
             @Body WithdrawParam param);

     @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_withdraw_history")
     Observable<BaseResponse<WithdrawHistoryResult>> earningTabWithdrawHistory(@Query("_token") String token);
}
