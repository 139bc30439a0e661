/*
 * Wraps AuthenticationService to sign users in by request type, read and replace the stored
 * session, and report whether the user is signed in or the session has expired. Sign-in, session
 * and sign lookups pass straight to the service, so the provider keeps no state besides that
 * service reference. isSignedIn and isExpired combine the results of getSign and
 * getUserSessionInfo to reach their answers.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 认证信息的provider
 *
 */
public class AuthenticationProvider extends SignatureVerify {
    private final AuthenticationService authenticationService;

    public AuthenticationProvider(Context context, AuthenticationService authenticationService) {
        super(context);
        this.authenticationService = authenticationService;
    }

    /**
     * 用户登录，按登录类型调用对应的登录接口并返回服务端响应
     *
     * @param signIn 登录需要的参数
     * @return 登录后的服务端响应，不支持的登录类型返回null
     */
    @SignatureTrace
    public Observable<UserSessionResp> signIn(SignIn signIn) {
        // The instanceof checks run in this order, so an object whose type matches more than one
        // branch goes to the first match.
        if (signIn instanceof HWSignIn) {
            return authenticationService.signInByHWAccountInfo((HWSignIn) signIn);
        } else if (signIn instanceof MobileSignIn) {
            return authenticationService.signInByMobile((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            return authenticationService.signInByMobileWithHWAccount((HWMobileSignIn) signIn);
        }

        return null;
    }

    /**
     * 退出登录
     */
    public void signOut() {
        authenticationService.signOut();
    }

    /**
     * 获取当前登录信息
     *
     * @return 返回用户的登录信息
     */
    public UserSessionInfo getUserSessionInfo() {
        return authenticationService.getUserSessionInfo();
    }

    /**
     * 设置用户登录信息
     *
     * @param session 需要设置的session
     */
    @SignatureTrace
    public void setUserSessionInfo(UserSessionInfo session) {
        // A freshly constructed SignIn is passed alongside the session, not the one used at login.
        authenticationService.setUserSessionInfo(new SignIn(), session);
    }

    @SignatureTrace
    public void onClearSession() {
        // Clears the stored session by passing null through the same service call that
        // setUserSessionInfo uses.
        authenticationService.setUserSessionInfo(new SignIn(), null);
    }

    /**
     * 获取用户健康码
     *
     * @return 返回用户健康码
     */
    @SignatureTrace
    public String getHealthCode() {
        return authenticationService.getHealthCode();
    }

    /**
     * 获取当前登录使用的sign
     */
    @SignatureTrace
    public SignIn getSign() {
        return authenticationService.getSign();
    }

    /**
     * 当前账号是否已登录
     *
     * @return 布尔值
     */
    public boolean isSignedIn() {
        // Signed in needs all of these: a non-null sign, a non-null session, the authenticated
        // flag set and a non-empty session token. For example, an authenticated session with an
        // empty token string still yields false.
        SignIn sign = getSign();
        if (sign == null) {
            return false;
        }
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        return userSessionInfo != null && userSessionInfo.getAuthenticated()
                && !Strings.isNullOrEmpty(userSessionInfo.getSessionToken());
    }

    /**
     * 当前登录是否已过期
     *
     * @return 布尔值
     */
    public boolean isExpired() {
        UserSessionInfo userSessionInfo = getUserSessionInfo();
        // Having no session at all counts as expired, so a signed-out user reads as expired.
        if (userSessionInfo == null) {
            return true;
        }
        // getExpireAt must be in epoch milliseconds to match currentTimeMillis; the check is
        // strict, so with expireAt 1000 and now 1000 the session is not yet expired. A session
        // without expiry does not expire.
        return userSessionInfo.getExpireAt() != null && System.currentTimeMillis() > userSessionInfo.getExpireAt();
    }
}
