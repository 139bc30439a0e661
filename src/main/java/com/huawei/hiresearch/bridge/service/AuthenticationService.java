/*
 * Sends the three sign-in variants through one path. That path runs the Retrofit call, treats a
 * consent-required answer as a success with a session, and writes the sign-in to both the
 * AccountStore and the ApiClient's session manager. Server refusals become failed responses.
 * signOut and setUserSessionInfo write the same places, and every getter reads the session
 * manager, so it is the one source for the current session.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

import retrofit2.Call;

/**
 * Signs the user in and keeps the sign-in and session: in the session manager of the ApiClient
 * (used by every call) and in the account store (so they survive a restart).
 */
public class AuthenticationService {
    private final ApiClient apiClient;
    private final AccountStore accountStore;
    private final AuthenticationApi authenticationApi;

    public AuthenticationService(ApiClient apiClient, AccountStore accountStore) {
        this.apiClient = apiClient;
        this.accountStore = accountStore;
        this.authenticationApi = apiClient.getClient(AuthenticationApi.class);
    }

    /**
     * 获取登录接口
     *
     * @return AuthenticationApi
     */
    public AuthenticationApi getAuthenticationApi() {
        return authenticationApi;
    }

    /**
     * 华为账号登录
     *
     * @param signIn hwSignIn
     * @return UserSessionResp
     */
    public Observable<UserSessionResp> signInByHWAccountInfo(HWSignIn signIn) {
        // The three variants differ only in the request object. The Callable delays building the
        // Call until subscription.
        return signIn(signIn, () -> authenticationApi.signIn(signIn));
    }

    /**
     * 手机号验证码登录
     *
     * @param signIn mobileSignIn
     * @return UserSessionResp
     */
    public Observable<UserSessionResp> signInByMobile(MobileSignIn signIn) {
        return signIn(signIn, () -> authenticationApi.signIn(signIn));
    }

    /**
     * 华为账号加手机号验证码登录
     *
     * @param signIn hwMobileSignIn
     * @return UserSessionResp
     */
    public Observable<UserSessionResp> signInByMobileWithHWAccount(HWMobileSignIn signIn) {
        return signIn(signIn, () -> authenticationApi.signIn(signIn));
    }

    /**
     * A sign-in the server answers with "consent required" still opens a session: it is kept and
     * reported as a success with status 412, so the caller can go on to join.
     */
    private Observable<UserSessionResp> signIn(SignIn signIn, Callable<Call<UserSessionInfo>> call) {
        // fromCallable makes the Observable emit once. The blocking execute() runs on the io
        // scheduler set by DefaultTransformer, and no request is sent before subscription.
        return Observable.fromCallable(() -> {
            UserSessionResp resp = new UserSessionResp();
            UserSessionInfo session;
            try {
                session = call.call().execute().body();
            } catch (ConsentRequiredException e) {
                session = e.getSession();
                // The last argument true marks the 412 as a success. resp is replaced only here,
                // so a normal sign-in keeps the default response.
                resp = new UserSessionResp(e.getStatusCode(), e.getCode(), e.getMessage(), true);
            }
            // Runs after both a normal sign-in and a 412, so the sign-in is stored whenever the
            // server opened a session. A refusal skips these writes.
            accountStore.setSignIn(signIn);
            sessionManager().setSignIn(signIn);
            sessionManager().setSession(session);
            return resp.setData(session);
        }).onErrorResumeNext(err -> {
            if (err instanceof BridgeServiceException) {
                BridgeServiceException exception = (BridgeServiceException) err;
                // Other refusals become a failed response with the HTTP status. Network and
                // parsing errors still go to onError.
                return Observable.just(new UserSessionResp(exception.getStatusCode(), exception.getCode(),
                    exception.getMessage(), false));
            }
            return Observable.error(err);
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 退出登录
     */
    public void signOut() {
        // Clears all three places the sign-in path writes, so no session or sign-in is left to
        // sign in with again.
        sessionManager().setSession(null);
        sessionManager().setSignIn(null);
        accountStore.setSignIn(null);
    }

    /**
     * 获取当前会话
     *
     * @return UserSessionInfo
     */
    public UserSessionInfo getUserSessionInfo() {
        return sessionManager().getSession();
    }

    /**
     * 设置会话
     * Sets the session (null clears it); the sign-in is kept only when it is one of the kinds that
     * can sign in again, so a bare SignIn leaves the stored one in place.
     *
     * @param signIn signIn
     * @param session userSessionInfo
     */
    public void setUserSessionInfo(SignIn signIn, UserSessionInfo session) {
        if (signIn instanceof HWSignIn || signIn instanceof MobileSignIn || signIn instanceof HWMobileSignIn) {
            accountStore.setSignIn(signIn);
            sessionManager().setSignIn(signIn);
        }
        sessionManager().setSession(session);
    }

    /**
     * 获取当前用户的healthCode
     *
     * @return healthCode，未登录时为null
     */
    public String getHealthCode() {
        UserSessionInfo session = getUserSessionInfo();
        return session == null ? null : session.getHealthCode();
    }

    /**
     * 获取当前登录信息
     *
     * @return SignIn
     */
    public SignIn getSign() {
        return sessionManager().getSignIn();
    }

    /**
     * 是否已签署知情同意书
     *
     * @return boolean
     */
    public boolean isConsented() {
        UserSessionInfo session = getUserSessionInfo();
        // A null consented flag counts as not consented.
        return session != null && Boolean.TRUE.equals(session.getConsented());
    }

    private UserSessionInfoManager sessionManager() {
        return apiClient.getSessionProvider();
    }
}
