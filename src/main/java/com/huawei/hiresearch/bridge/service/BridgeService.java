/*
 * Wraps every BridgeApi call in one helper, call. It maps a successful body to the response type
 * with a function chosen per method, builds the same type through a constructor reference when the
 * server refuses, and then applies DefaultTransformer. The success functions for joining,
 * consenting and quitting write the health code and consented flag into the ApiClient's session
 * manager, which AuthenticationService reads too. These writes happen only when the server
 * accepted the call.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.consent.UserInformedConsentReqList;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyInfosResp;
import com.huawei.hiresearch.bridge.model.response.bridge.TopicInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.model.response.personal.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.personal.PersonalInfoResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.BridgeApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * The study calls of {@link BridgeApi}. As in CommonService, a refusal of the server becomes a
 * response with success false (HTTP status, code, message); other errors reach onError. Joining,
 * signing consents and quitting also update the current session.
 */
public class BridgeService {
    private final ApiClient apiClient;
    private final BridgeConfig bridgeConfig;
    private final AccountStore accountStore;
    private final BridgeApi bridgeApi;

    /**
     * Builds a failed response from a refusal.
     */
    private interface Refusal<R> {
        R create(int statusCode, String code, String message, Boolean isSucc);
    }

    public BridgeService(ApiClient apiClient, BridgeConfig bridgeConfig, AccountStore accountStore) {
        this.apiClient = apiClient;
        this.bridgeConfig = bridgeConfig;
        this.accountStore = accountStore;
        // Created once. Each API method returns a cold Observable, so calling a service method
        // only describes a request until someone subscribes.
        this.bridgeApi = apiClient.getClientWithInterceptors(BridgeApi.class);
    }

    /**
     * 手机号加入研究项目
     *
     * @param joinInfo mobileJoinInfo
     * @return JoinInfoResp
     */
    public Observable<JoinInfoResp> joinByMobile(MobileJoinInfo joinInfo) {
        return call(bridgeApi.joinByMobile(joinInfo), this::joined, JoinInfoResp::new);
    }

    /**
     * 华为账号加入研究项目（无需验证码）
     *
     * @param joinInfo hwJoinInfo
     * @return JoinInfoResp
     */
    public Observable<JoinInfoResp> joinByHwAccount(HWJoinInfo joinInfo) {
        // The names cross: this method calls the API variant without a verification code, while
        // joinByHwMobileAccount calls bridgeApi.joinByHwAccount.
        return call(bridgeApi.joinByHwAccountWithoutVerificationCode(joinInfo), this::joined, JoinInfoResp::new);
    }

    /**
     * 华为账号加手机号加入研究项目
     *
     * @param joinInfo hwMobileJoinIn
     * @return JoinInfoResp
     */
    public Observable<JoinInfoResp> joinByHwMobileAccount(HWMobileJoinIn joinInfo) {
        return call(bridgeApi.joinByHwAccount(joinInfo), this::joined, JoinInfoResp::new);
    }

    private JoinInfoResp joined(JoinInfo joinInfo) {
        // Runs inside map, so the session changes only after a successful join. The health code
        // and consent come from the server's answer, not the request. map comes before observeOn,
        // so these writes happen off the main thread.
        sessionManager().setSessionHealthCode(joinInfo.getHealthCode());
        sessionManager().setConsented(joinInfo.getConsented());
        return new JoinInfoResp().setData(joinInfo);
    }

    /**
     * 绑定华为账号
     *
     * @param bindInfo bindHwAccountInfo
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindInfo) {
        return call(bridgeApi.bindHwAccount(bindInfo), this::message, HttpMessageResponse::new);
    }

    /**
     * 签署知情同意书
     *
     * @param informedConsents informedConsents
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsents) {
        return call(bridgeApi.postInformedConsents(new UserInformedConsentReqList(informedConsents)), res -> {
            // Consent is set to true locally; it is not read back from the server.
            sessionManager().setConsented(true);
            return message(res);
        }, HttpMessageResponse::new);
    }

    /**
     * 获取最新的知情同意书
     *
     * @return InformedConsentResp
     */
    public Observable<InformedConsentResp> getInformedConsents() {
        // Only the list of informed consents is kept from the answer.
        return call(bridgeApi.getLatestInformedConsents(),
            res -> new InformedConsentResp().setData(res.getInformedConsents()), InformedConsentResp::new);
    }

    /**
     * 退出研究项目
     *
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> quit() {
        return call(bridgeApi.quitStudy(), res -> {
            // Quitting clears only the consented flag; the session and health code stay.
            sessionManager().setConsented(false);
            return message(res);
        }, HttpMessageResponse::new);
    }

    /**
     * 获取问卷
     *
     * @return QuestionnaireInfosResp
     */
    public Observable<QuestionnaireInfosResp> getQuestionnaires() {
        return call(bridgeApi.getFullQuestionnaires(), res -> new QuestionnaireInfosResp().setData(res),
            QuestionnaireInfosResp::new);
    }

    /**
     * 获取任务调度策略
     *
     * @return ScheduleStrategyInfosResp
     */
    public Observable<ScheduleStrategyInfosResp> getScheduleStrategyInfos() {
        return call(bridgeApi.getScheduleStrategy(), res -> new ScheduleStrategyInfosResp().setData(res),
            ScheduleStrategyInfosResp::new);
    }

    /**
     * 获取数据上传主题的定义
     *
     * @param dataType dataType
     * @param version version
     * @param metaType metaType，可为null
     * @return TopicInfoResp
     */
    public Observable<TopicInfoResp> getTopicInfo(String dataType, String version, String metaType) {
        return call(bridgeApi.getDataUploadMeta(dataType, version, metaType), res -> new TopicInfoResp().setData(res),
            TopicInfoResp::new);
    }

    /**
     * 获取个人信息
     *
     * @return PersonalInfoResp
     */
    public Observable<PersonalInfoResp> getUserInfo() {
        return call(bridgeApi.getUserInfo(), res -> new PersonalInfoResp().setData(res), PersonalInfoResp::new);
    }

    /**
     * 更新个人信息
     *
     * @param personalInfo personalInfo
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> updateUserInfo(PersonalInfo personalInfo) {
        return call(bridgeApi.updateUserInfo(personalInfo), this::message, HttpMessageResponse::new);
    }

    /**
     * 获取头像上传地址
     *
     * @return AvatarResp
     */
    public Observable<AvatarResp> getAvatarUploadUrl() {
        return call(bridgeApi.getAvatarUploadUrl(), res -> new AvatarResp().setData(res), AvatarResp::new);
    }

    private HttpMessageResponse message(MessageResponse res) {
        // A success always has isSucc true and carries the server's own code and message.
        return new HttpMessageResponse(res.getCode(), res.getMessage(), true);
    }

    private <D, R> Observable<R> call(Observable<D> request, Function<D, R> onSuccess, Refusal<R> onRefusal) {
        // A refusal arrives as one onNext with isSucc false, not as onError. An exception thrown
        // by onSuccess also reaches onErrorResumeNext and, since it is not a
        // BridgeServiceException, goes on to onError.
        return request.map(onSuccess)
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable.just(onRefusal.create(exception.getStatusCode(), exception.getCode(),
                        exception.getMessage(), false));
                }
                return Observable.error(err);
            })
            .compose(new DefaultTransformer<>());
    }

    private UserSessionInfoManager sessionManager() {
        return apiClient.getSessionProvider();
    }
}
