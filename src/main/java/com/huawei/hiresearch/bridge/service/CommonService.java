/*
 * Wraps the CommonApi endpoints for sending and checking SMS verification codes and for getting
 * temporary credentials. Each method turns one call into one response object. A successful reply
 * becomes a response marked successful, and a BridgeServiceException becomes a response marked
 * failed that carries its status code, code and message. Every other error passes through as an
 * error, and each result is composed with DefaultTransformer.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.CommonApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;

import io.reactivex.Observable;

public class CommonService {
    /**
     * Stays null when the constructor gets a null ApiClient, so every request method below needs a
     * non-null client to have been passed in.
     */
    private CommonApi commonApi = null;

    public CommonService(ApiClient apiClient) {
        if (apiClient != null) {
            this.commonApi = apiClient.getClientWithInterceptors(CommonApi.class);
        }
    }

    /**
     * 发送短信验证码
     *
     * @param mobileInfo sendVerificationCodeReq
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo) {
        // The success response is built from the reply's code and message only, while the failure
        // path below also passes the exception's status code.
        return commonApi.sendVerificationCode(mobileInfo)
            .flatMap(res -> Observable.just(new HttpMessageResponse(res.getCode(), res.getMessage(), true)).cache())
            .onErrorResumeNext(err -> {
                // Only a BridgeServiceException becomes a failed HttpMessageResponse, so the
                // subscriber receives a normal item whose success flag is false instead of an
                // error signal.
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                            exception.getMessage(), false))
                        .cache();
                }
                // Any other throwable reaches the subscriber's onError unchanged, so callers must
                // handle both a failed response and an error.
                return Observable.error(err);
            })
            .compose(new DefaultTransformer<>());
    }

    /**
     * 校验短信验证码
     *
     * @param verificationCodeInfo checkVerificationCodeReq
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeInfo) {
        // Uses the same mapping as sendVerificationCode, so a rejected check arrives either as a
        // failed response or, for other throwables, as an error.
        return commonApi.checkVerificationCode(verificationCodeInfo)
            .flatMap(res -> Observable.just(new HttpMessageResponse(res.getCode(), res.getMessage(), true)).cache())
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                            exception.getMessage(), false))
                        .cache();
                }
                return Observable.error(err);
            })
            .compose(new DefaultTransformer<>());
    }

    /**
     * 获取临时授权ak/sk/token
     *
     * @param assumeRoleReq AssumeRoleReq
     * @return AssumeRoleResp
     */
    public Observable<AssumeRoleResp> getAssumeRole(AssumeRoleReq assumeRoleReq) {
        // The whole server reply becomes the data of an AssumeRoleResp, while a
        // BridgeServiceException yields a failed response with its status code, code and message.
        return commonApi.assumeRole(assumeRoleReq)
            .flatMap(res -> Observable.just(new AssumeRoleResp().setData(res)).cache())
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new AssumeRoleResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(),
                            false))
                        .cache();
                }
                return Observable.error(err);
            })
            .compose(new DefaultTransformer<>());
    }
}
