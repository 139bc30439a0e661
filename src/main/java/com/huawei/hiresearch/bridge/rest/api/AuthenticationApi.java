/*
 * Retrofit declarations for the sign-in and session-refresh endpoints. All are POSTs relative to
 * the configured base URL, each returning a Call of UserSessionInfo. The three signIn overloads
 * share one name, so the compile-time type of the body alone picks the endpoint path.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Sign-in and session refresh; called without a session.
 */
public interface AuthenticationApi {
    @POST("authservice/v1/auth/signIn/hwAccount")
    Call<UserSessionInfo> signIn(@Body HWSignIn signIn);

    @POST("authservice/v1/auth/signIn/mobile")
    Call<UserSessionInfo> signIn(@Body MobileSignIn signIn);

    @POST("authservice/v1/auth/signIn/hwMobile")
    Call<UserSessionInfo> signIn(@Body HWMobileSignIn signIn);

    /**
     * Besides the body, healthCode is sent in a Health-Code header; Retrofit leaves the header out
     * when the value is null.
     */
    @POST("authservice/v1/auth/refresh")
    Call<UserSessionInfo> refreshAuth(@Body RefreshAppUserAuthReq refreshReq, @Header("Health-Code") String healthCode);
}
