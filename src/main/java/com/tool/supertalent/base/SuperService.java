/*
 * Retrofit interface for the super_talented server endpoints, covering registration, property
 * changes, user info, questions and answers, tasks, and reward history. Each method returns an
 * RxJava Observable wrapping a BaseResponse around its result bean. Every call sends the token as
 * the _token query parameter, and the two task calls also send _version. Change, answer and reward
 * request beans go in the request body through @Body. With the usual Retrofit RxJava adapter, a
 * request is sent only when its Observable is subscribed.
 */
package com.tool.supertalent.base;

import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.earn.matrix_callervideo.StringDecoder;
import com.tool.supertalent.answer.model.AnswerReq;
import com.tool.supertalent.answer.model.AnswerResp;
import com.tool.supertalent.answer.model.QuestionInfo;
import com.tool.supertalent.personal.model.PersonalRewardDetailBean;
import com.tool.supertalent.personal.model.PropertyChangeReqBean;
import com.tool.supertalent.personal.model.PropertyChangeResBean;
import com.tool.supertalent.personal.model.PropertyRegisterResBean;
import com.tool.supertalent.personal.model.UserInfo;
import com.tool.supertalent.task.bean.GetRewardReqBean;
import com.tool.supertalent.task.bean.GetRewardResBean;
import com.tool.supertalent.task.bean.TaskInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SuperService {

    /**
     * Both constants come from a method call, so they are not compile-time constants and cannot be
     * used in annotations. The annotations below therefore spell out their query names as
     * literals.
     */
    String PARAM_TOKEN = StringDecoder.decode("");

    String PARAM_VERSION = StringDecoder.decode("");

    /**
     * Sent as a POST with no body, so only the token goes with the registration.
     */
    @POST("/yellowpage_v3/matrix_general/super_talented/register_user")
    Observable<BaseResponse<PropertyRegisterResBean>> registerAccount(@Query("_token") String token);

    @POST("/yellowpage_v3/matrix_general/super_talented/change_user")
    Observable<BaseResponse<PropertyChangeResBean>> changeProperty(@Query("_token") String token, @Body PropertyChangeReqBean changeReqBean);

    @GET("/yellowpage_v3/matrix_general/super_talented/user_info")
    Observable<BaseResponse<UserInfo>> getUserInfo(@Query("_token") String token);

    @GET("/yellowpage_v3/matrix_general/super_talented/question")
    Observable<BaseResponse<QuestionInfo>> getQuestion(@Query("_token") String token);

    @POST("/yellowpage_v3/matrix_general/super_talented/answer_question")
    Observable<BaseResponse<AnswerResp>> submitAnswer(@Query("_token") String token, @Body AnswerReq req);

    /**
     * The task list takes _version alongside the token, and finishTask sends it the same way.
     */
    @GET("/yellowpage_v3/matrix_general/super_talented/task_list")
    Observable<BaseResponse<TaskInfo>> getTaskList(@Query("_token") String token, @Query("_version") String version);

    @POST("/yellowpage_v3/matrix_general/super_talented/finish_task")
    Observable<BaseResponse<GetRewardResBean>> finishTask(@Query("_token") String token, @Query("_version") String version, @Body GetRewardReqBean rewardReqBean);
    /**
     * Takes only the token, and the reward history comes back wrapped in a
     * PersonalRewardDetailBean.
     */
    @GET("/yellowpage_v3/matrix_general/super_talented/get_reward_history")
    Observable<BaseResponse<PersonalRewardDetailBean>> queryRewardDetail(@Query("_token") String token);
}
