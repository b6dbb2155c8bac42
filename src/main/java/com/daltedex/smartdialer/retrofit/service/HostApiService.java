/*
 * Retrofit declarations for two host GET endpoints. Each sends the auth token as the _token query
 * parameter and emits one BaseResponse through an RxJava 1 Observable. HostUserInfoModel builds
 * the service with NetHandler.createService and calls getUserId.
 */
package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.GetUserIdResponse;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface HostApiService {

    @GET("/yellowpage_v3/matrix_general/host/check_update_policy")
    Observable<BaseResponse<UpdatePolicyBean>> checkUpdateProtocol(@Query("_token") String token);

    @GET("/yellowpage_v3/matrix_general/host/get_user_id")
    Observable<BaseResponse<GetUserIdResponse>> getUserId(@Query("_token") String token);
}
