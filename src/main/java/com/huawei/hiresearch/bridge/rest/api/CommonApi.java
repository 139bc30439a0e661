/*
 * Declares the Retrofit endpoints for sending and checking SMS verification codes and for getting
 * temporary storage credentials from the data-upload service. Each method returns a cold RxJava
 * Observable, so nothing is sent until it is subscribed, and the argument is sent as the JSON body
 * of a POST.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Verification codes sent by SMS and temporary storage credentials.
 */
public interface CommonApi {
    @POST("authservice/v1/verificationCode/send")
    Observable<MessageResponse> sendVerificationCode(@Body MobileInfo mobileInfo);

    @POST("authservice/v1/verificationCode/check")
    Observable<MessageResponse> checkVerificationCode(@Body VerificationCodeInfo verificationCodeInfo);

    @POST("dataupload/v1/assumeRole")
    Observable<AssumedInfo> assumeRole(@Body AssumeRoleReq assumeRoleReq);
}
