/*
 * Entry point for SMS verification codes and temporary credentials. Each method passes its
 * argument unchanged to CommonService and returns that service's Observable as is, adding no
 * mapping or error handling. The class extends SignatureVerify, which receives the Context, and
 * marks every public call with @SignatureTrace, so signature tracing applies to each call.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 短信验证码、临时授权等通用服务
 */
public class CommonProvider extends SignatureVerify {
    private final CommonService commonService;

    private final BridgeService bridgeService;

    /**
     * Both services are stored without a null check, so a null service only fails with a
     * NullPointerException on the first call that uses it.
     */
    public CommonProvider(Context context, CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    /**
     * 发送短信验证码
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo) {
        return commonService.sendVerificationCode(mobileInfo);
    }

    /**
     * 校验短信验证码
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeInfo) {
        return commonService.checkVerificationCode(verificationCodeInfo);
    }

    /**
     * 获取临时授权ak/sk/token
     */
    @SignatureTrace
    public Observable<AssumeRoleResp> getAssumeRole(AssumeRoleReq assumeRoleReq) {
        // The AssumeRoleResp data is an AssumedInfo; the request contents come entirely from the
        // caller's AssumeRoleReq.
        return commonService.getAssumeRole(assumeRoleReq);
    }
}
