/*
 * Keeps the user's current session and makes sure a usable one exists when asked.
 * `retrieveSession` signs in with the stored credentials when there is no session. When the
 * session is past its stored expiry and has both a reauth token and a health code, it refreshes
 * the session instead. Every stored expiry is moved 30 minutes earlier, so refreshes happen before
 * the server's deadline. Each change to the session is written through to the account store, if
 * one is set. The refresh listener hears about both success and failure.
 */
package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStore;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.util.MsgCode;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;

import java.io.IOException;

import retrofit2.Call;

/**
 * UserSessionInfo Retrieves/stores user session, sign in from service if no session found. The session can
 * be fetched from another source and set using the setter methods.
 */
public class UserSessionInfoManager {
    /**
     * Log lines from this class appear under the interceptor's name, not this class's.
     */
    private static final String TAG = ErrorResponseInterceptor.class.getSimpleName();
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes.
     */
    private final long aheadForExpire = 1000L * 60 * 30;
    private AuthenticationApi authenticationApi;
    private SignIn signIn;
    private UserSessionInfo session;
    private AccountStore userAccountDao;
    private OnRefreshToken onRefreshToken;

    public UserSessionInfoManager() {
    }

    public UserSessionInfoManager(SignIn signIn) {
        this.signIn = signIn;
    }

    public UserSessionInfoManager(AuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    public UserSessionInfoManager(AuthenticationApi authenticationApi, SignIn signIn) {
        // Only this constructor rejects a null API. With a null API, `signIn` does nothing and
        // `retrieveSession` returns null.
        Preconditions.checkNotNull(authenticationApi);
        this.authenticationApi = authenticationApi;
        this.signIn = signIn;
    }

    public synchronized SignIn getSignIn() {
        return signIn;
    }

    public synchronized void setSignIn(SignIn signIn) {
        this.signIn = signIn;
    }

    /**
     * The network call runs synchronously on the calling thread while holding this manager's lock.
     */
    public synchronized UserSessionInfo retrieveSession() throws IOException {
        if (session == null) {
            Logger.d(TAG, "retrieveSession", debugString("null") + " signing in");
            signIn();
        } else if (session.getExpireAt() == null || session.getExpireAt() > System.currentTimeMillis() || TextUtils.isEmpty(session.getReauthToken()) || TextUtils.isEmpty(session.getHealthCode())) {
            // session still valid, without expiry, or cannot be refreshed
        } else {
            // A refresh happens only if `expireAt` is set and is at or before now, for example
            // expireAt 1,000 with now at 2,000. `refresh` throws the unchecked
            // `BridgeServiceException` on failure, and it passes through this method.
            refresh(session.getReauthToken(), session.getHealthCode());
        }
        // This can be null if sign-in produced no session, for example with no API, an unknown
        // `SignIn` type or an empty response body.
        return session;
    }

    public synchronized UserSessionInfo getSession() {
        return session;
    }

    public synchronized void setSession(UserSessionInfo session) {
        // Only whether a session is present gets logged, never its contents.
        String sessionDesc = session == null ? "null" : "<hidden>";
        Logger.d(TAG, "setSession", debugString(sessionDesc));
        if (session != null && session.getExpireAt() != null) {
            // The given object is changed in place. For example, an expiry of 10,000,000 is stored
            // as 8,200,000.
            session.setExpireAt(session.getExpireAt() - aheadForExpire);
        }
        this.session = session;
        // Setting null also writes null to the account store.
        holdUserSession();
    }

    public synchronized void setSessionHealthCode(String healthCode) {
        // Without a session this is a no-op and nothing is written to the store.
        if (session != null) {
            session.setHealthCode(healthCode);
            holdUserSession();
        }
    }

    public synchronized void setConsented(Boolean consented) {
        if (session != null) {
            session.setConsented(consented);
            holdUserSession();
        }
    }

    /**
     * This method is not synchronized itself. `retrieveSession` calls it while holding the lock,
     * but outside callers do not.
     */
    public void refresh(String reauthToken, String healthCode) {
        try {
            final RefreshAppUserAuthReq refreshReq = new RefreshAppUserAuthReq();
            refreshReq.setRefreshToken(reauthToken);
            Call<UserSessionInfo> sessionCall = authenticationApi.refreshAuth(refreshReq, healthCode);
            UserSessionInfo newSession = sessionCall.execute().body();
            // A null body leaves the old session untouched and fires no callback.
            if (newSession != null) {
                // Only the token, expiry and reauth token are copied. The health code and consent
                // state stay from the old session. With no old session, the new one is discarded.
                if (session != null) {
                    session.setSessionToken(newSession.getSessionToken());
                    // The 30-minute margin is applied here directly because this path does not go
                    // through `setSession`.
                    session.setExpireAt(newSession.getExpireAt() == null ? null : newSession.getExpireAt() - aheadForExpire);
                    session.setReauthToken(newSession.getReauthToken());
                    holdUserSession();
                    if (onRefreshToken != null) {
                        onRefreshToken.onSuccess();
                    }
                }
            }
        } catch (IOException | BridgeServiceException e) {
            // An I/O failure or a refusal of the server becomes a "4401" exception with status
            // 401, thrown after the listener is notified. The stored session is left as it was.
            Logger.d(TAG, "refresh", "refreshToken error");
            String des = ResManager.getString(4401);
            BridgeServiceException bridgeServiceException = new BridgeServiceException(ReturnCode.ERROR_HTTP_UNAUTHORIZED, des, e, null);
            bridgeServiceException.setStatusCode(MsgCode.ERROR_HTTP_UNAUTHORIZED);
            if (onRefreshToken != null) {
                onRefreshToken.onFailure();
            }
            throw bridgeServiceException;
        }
    }

    /**
     * The credential type picks the endpoint. A null or other `SignIn` leaves `newSession` null,
     * and `setSession(null)` then clears the stored session.
     */
    private void signIn() throws IOException {
        UserSessionInfo newSession = null;

        try {
            if (authenticationApi != null) {
                if (signIn instanceof HWSignIn) {
                    newSession = authenticationApi.signIn((HWSignIn) signIn).execute().body();
                } else if (signIn instanceof MobileSignIn) {
                    newSession = authenticationApi.signIn((MobileSignIn) signIn).execute().body();
                } else if (signIn instanceof HWMobileSignIn) {
                    newSession = authenticationApi.signIn((HWMobileSignIn) signIn).execute().body();
                }
                setSession(newSession);
            }
        } catch (ConsentRequiredException e) {
            // The session carried by the exception is stored just as a normal sign-in result would
            // be.
            setSession(e.getSession());
        }
    }

    public AuthenticationApi getAuthenticationApi() {
        return authenticationApi;
    }

    public void setAuthenticationApi(AuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    private String debugString(String session) {
        // The hash code tells manager instances apart in the debug log.
        return "userSessionInfoProvider"
                + "[" + hashCode() + "]"
                + ".session=" + session;
    }

    /**
     * Provide the DAO for storing sessions so the provided is keep hold of the active session account.
     */
    public void setUserAccountDao(AccountStore userAccountDao) {
        this.userAccountDao = userAccountDao;
    }

    private void holdUserSession() {
        if (userAccountDao != null) {
            // The store receives the same object this manager holds, so later in-place edits are
            // followed by another call here.
            userAccountDao.setSession(this.session);
        }
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken) {
        this.onRefreshToken = onRefreshToken;
    }
}
