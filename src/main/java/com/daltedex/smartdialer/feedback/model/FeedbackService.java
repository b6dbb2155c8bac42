/*
 * Retrofit API for sending feedback: a form-encoded POST with the token in the query string and
 * the fields in the body, returned as an RxJava 1 Observable.
 */
package com.daltedex.smartdialer.feedback.model;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface FeedbackService {

    /** Fields: pictures (comma-separated upload URLs), email (base64), feedback, version. */
    @FormUrlEncoded
    @POST("/yellowpage_v3/matrix_general/feedback/submit")
    Observable<BaseResponse<Object>> sendFeedback(@Query("_token") String token, @FieldMap Map<String, String> fields);
}
