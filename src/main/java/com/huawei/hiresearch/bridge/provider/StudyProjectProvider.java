/*
 * Passes each study-project request to a backing service and returns that service's result
 * unchanged. Joining, binding an account, signing or fetching informed consents and quitting all
 * go to the bridge service. The consent check goes to the authentication service. `join` picks the
 * bridge call from the runtime type of the request. The three service references are set once in
 * the constructor and are the class's only fields, so the provider keeps no state of its own.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

import java.util.List;

/**
 * 项目加入、退出相关服务、回调
 */
public class StudyProjectProvider extends SignatureVerify {

    /**
     * Only `isConsented` uses this service.
     */
    private final AuthenticationService authenticationService;

    private final CommonService commonService;

    /**
     * Handles every call here except the consent check.
     */
    private final BridgeService bridgeService;

    /**
     * Each service is stored as given, with no null check, so a null service fails only when a
     * method that uses it is called.
     */
    public StudyProjectProvider(Context context, AuthenticationService authenticationService, CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.authenticationService = authenticationService;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    /**
     * 参加研究项目
     *
     * @param joinReq 加入研究项目的数据结构
     * @return 加入结果
     */
    @SignatureTrace
    public Observable<JoinInfoResp> join(JoinReq joinReq) {
        // The request types are tested in this order, and the first match picks the endpoint. A
        // null request matches none of them, because `instanceof` is false for null.
        if (joinReq instanceof MobileJoinInfo) {
            return bridgeService.joinByMobile((MobileJoinInfo) joinReq);
        } else if (joinReq instanceof HWJoinInfo) {
            return bridgeService.joinByHwAccount((HWJoinInfo) joinReq);
        } else if (joinReq instanceof HWMobileJoinIn) {
            return bridgeService.joinByHwMobileAccount((HWMobileJoinIn) joinReq);
        }
        // A null or unrecognised request gets null instead of an `Observable`, so callers must
        // check the result before subscribing.
        return null;
    }

    /**
     * 绑定华为账号
     *
     * @param bindBody 绑定结构
     * @return 绑定结果
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindBody) {
        return bridgeService.bindHwAccount(bindBody);
    }

    /**
     * 查询是否已签知情同意书
     *
     * @return 是否已签知情同意书
     */
    @SignatureTrace
    public synchronized boolean isConsented() {
        // This is the only synchronized method here, so concurrent consent checks on the same
        // provider run one at a time.
        return authenticationService.isConsented();
    }

    /**
     * 提交知情同意书
     *
     * @param informedConsents 知情同意书结构
     * @return 提交结果
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsents) {
        // The list goes to the bridge service as is, with no check for empty or null input here.
        return bridgeService.signInformedConsents(informedConsents);
    }

    /**
     * 获取知情同意书
     *
     * @return 知情同意书结构
     */
    public Observable<InformedConsentResp> getInformedConsents() {
        return bridgeService.getInformedConsents();
    }

    /**
     * 退出参加的项目
     *
     * @return 操作结果
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> quit() {
        // No local state is cleared here; the result comes only from the bridge service.
        return bridgeService.quit();
    }
}
