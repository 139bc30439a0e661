/*
 * Access to the signed-in user's profile and avatar upload URL. Each method forwards to
 * BridgeService and returns its Observable unchanged. The class extends SignatureVerify, which
 * receives the Context, and tags each public call with @SignatureTrace.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.personal.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.personal.PersonalInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 个人信息和头像
 */
public class PersonalInfomationProvider extends SignatureVerify {
    private final BridgeService bridgeService;

    public PersonalInfomationProvider(Context context, BridgeService bridgeService) {
        super(context);
        this.bridgeService = bridgeService;
    }

    /**
     * 获取个人信息
     */
    @SignatureTrace
    public Observable<PersonalInfoResp> getPersonalInfo() {
        // Delegates to getUserInfo; the PersonalInfo arrives as the data of PersonalInfoResp.
        return bridgeService.getUserInfo();
    }

    /**
     * 更新个人信息
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> updatePersonalInfo(PersonalInfo personalInfo) {
        // The PersonalInfo is passed as given, so null height or weight fields are left for the
        // serializer to handle.
        return bridgeService.updateUserInfo(personalInfo);
    }

    /**
     * 获取头像上传地址
     */
    @SignatureTrace
    public Observable<AvatarResp> getAvatarUploadUrl() {
        // Though named for the upload URL, the returned Avatar also carries downloadUrl.
        return bridgeService.getAvatarUploadUrl();
    }
}
