/*
 * Retrofit interface declaring the study-enrolment, consent, user-profile, questionnaire, article
 * and schedule endpoints of two backend services, "authservice" and "bridgeservice". The paths are
 * relative, so they resolve against whatever base URL the Retrofit instance is built with. Most
 * methods return an RxJava Observable, which sends the request only when it is subscribed. The two
 * Call variants are instead run explicitly with execute() or enqueue(), and each Call runs once.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileBindInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsentsRet;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BridgeApi {

    /**
     * Links an account to the study and gets back only a generic MessageResponse, not join
     * details.
     */
    @POST("authservice/v1/study/bindHwAccount")
    Observable<MessageResponse> bindHwAccount(@Body BindHwAccountInfo hwAccountParam);

    /**
     * Yields the same JoinInfo as joinByHwAccount below but takes an HWJoinInfo body rather than
     * HWMobileJoinIn.
     */
    @POST("authservice/v1/study/joinByHwAccountWithoutVerificationCode")
    Observable<JoinInfo> joinByHwAccountWithoutVerificationCode(@Body HWJoinInfo hwMobileJoinIn);

    @POST("authservice/v1/study/joinByHwAccount")
    Observable<JoinInfo> joinByHwAccount(@Body HWMobileJoinIn hwMobileJoinIn);

    @POST("authservice/v1/study/bindMobile")
    Observable<MessageResponse> bindMobile(@Body MobileBindInfo bindMobileIn);

    @POST("authservice/v1/study/joinByMobile")
    Observable<JoinInfo> joinByMobile(@Body MobileJoinInfo mobileJoinIn);

    /**
     * Writes the user's consents. getLatestInformedConsents below reads back the latest ones from
     * the same resource path.
     */
    @POST("authservice/v1/users/informedConsents")
    Observable<MessageResponse> postInformedConsents(@Body UserInformedConsentReqList userInformedConsents);

    @GET("authservice/v1/users/informedConsents/latest")
    Observable<InformedConsentsRet> getLatestInformedConsents();

    /**
     * POST and the GET getUserInfo further down share this path; only the HTTP method separates
     * update from read.
     */
    @POST("bridgeservice/v1/user/info")
    Observable<MessageResponse> updateUserInfo(@Body PersonalInfo personalInfo);

    @GET("bridgeservice/v1/schedulestrategy/specificresource")
    Observable<QuestionnaireInfos> getScheduleStrategyResource(@Query("restype") String resType,
        @Query("resourceid") String resourceid);

    @GET("bridgeservice/v1/questionnaires/fullinfo")
    Observable<QuestionnaireInfos> getFullQuestionnaires();

    /**
     * The int page arguments are always sent; articleType is dropped from the URL when it is null.
     */
    @GET("bridgeservice/v1/articles")
    Observable<ArticleInfos> getArticles(@Query("currPage") int currPage, @Query("pageSize") int pageSize,
        @Query("articleType") String articleType);

    @GET("bridgeservice/v1/articles/banners")
    Observable<ArticleInfos> getBanners();

    /**
     * The id is URL-encoded into the path segment, and contentType goes out under the query name
     * "type".
     */
    @GET("bridgeservice/v1/articles/{id}/images/downloadurl")
    Observable<PresignConstrainedUrlInfo> getArticleImageDownloadUrl(@Path("id") String id, @Query("type") String contentType);

    @GET("bridgeservice/v1/sdk/schedulestrategy")
    Observable<ScheduleStrategyInfos> getScheduleStrategy();

    /**
     * Observable form of the upload-meta lookup. getDataUploadMetaCall hits the same path but
     * cannot send metaType.
     */
    @GET("bridgeservice/v1/study/data/upload/meta")
    Observable<TopicInfo> getDataUploadMeta(@Query("dataType") String dataType, @Query("version") String version,
        @Query("metaType") String metaType);

    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Observable<TopicInfo> getAnswersMeta();

    /**
     * Same endpoint as getAnswersMeta, exposed as a Call for callers that need a blocking
     * execute() instead of a subscription.
     */
    @GET("bridgeservice/v1/questionnaires/answers/meta")
    Call<TopicInfo> getAnswersMetaCall();

    @GET("bridgeservice/v1/study/data/upload/meta")
    Call<TopicInfo> getDataUploadMetaCall(@Query("dataType") String dataType, @Query("version") String version);

    /**
     * DELETE with no body or parameters; the study being left is not named in the request.
     */
    @DELETE("authservice/v1/study/quit")
    Observable<MessageResponse> quitStudy();

    @GET("bridgeservice/v1/articles/dialogs")
    Observable<ArticleInfo> getDialogs();

    @GET("bridgeservice/v1/user/info")
    Observable<PersonalInfo> getUserInfo();

    @GET("bridgeservice/v1/user/avatar/uploadurl")
    Observable<Avatar> getAvatarUploadUrl();
}
