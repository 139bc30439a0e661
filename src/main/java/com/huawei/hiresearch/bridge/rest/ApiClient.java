/*
 * Two Retrofit instances share one base URL, timeouts and interceptor chain and differ only in
 * session handling. Every request passes through withHeaders, which adds user agent, language,
 * Accept, the optional project code and, on the session client, the current token. On a 401 the
 * session client's authenticator calls signInAgain: under a lock on the provider it clears the
 * rejected session, fetches a new one and retries once. Until setSessionProviders is called,
 * session requests go out without a token and 401s are not retried.
 */
package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of one study: one that carries the user's session (Bridge-Session
 * header, fetched from the session provider, which signs in or refreshes when needed) and one
 * without it, for the authentication calls the session provider itself makes.
 */
public class ApiClient {
    /**
     * Used both to attach the token and to read back which token a rejected request carried.
     */
    private static final String SESSION_HEADER = "Bridge-Session";

    private final BridgeConfig bridgeConfig;
    private final Retrofit sessionRetrofit;
    private final Retrofit plainRetrofit;
    /**
     * volatile because setSessionProviders runs after construction while OkHttp threads read the
     * field; each use copies it into a local first.
     */
    private volatile UserSessionInfoManager sessionProvider;

    public ApiClient(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        this.bridgeConfig = bridgeConfig;
        // A null config falls back to the defaults of HttpClientConfig's no-argument constructor.
        HttpClientConfig config = httpClientConfig == null ? new HttpClientConfig() : httpClientConfig;
        // build reads bridgeConfig for the base URL and headers, so bridgeConfig must be assigned
        // before these two calls.
        this.sessionRetrofit = build(config, true);
        this.plainRetrofit = build(config, false);
    }

    private Retrofit build(HttpClientConfig config, boolean withSession) {
        // Application interceptors run in the order added, so the header interceptor runs first
        // and the error, warning and logging interceptors see the finished request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
            .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
            .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(withHeaders(chain.request(), withSession)))
            .addInterceptor(new ErrorResponseInterceptor())
            .addInterceptor(new WarningHeaderInterceptor());
        if (config.isLogEnabled()) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        if (withSession) {
            // OkHttp calls the authenticator on a 401 response. The plain client has none, so its
            // 401s reach the caller as they are.
            builder.authenticator((route, response) -> signInAgain(response));
        }
        return new Retrofit.Builder().baseUrl(bridgeConfig.getBaseUrl()).client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();
    }

    /**
     * header() replaces rather than appends, so a User-Agent, Accept-Language or Accept set by a
     * service method is overwritten. A user agent "Study é" is sent as "Study ?".
     */
    private Request withHeaders(Request request, boolean withSession) throws IOException {
        // OkHttp refuses header values outside printable ASCII (a study name may have them)
        Request.Builder builder = request.newBuilder()
            .header("User-Agent", bridgeConfig.getUserAgent().replaceAll("[^\\x20-\\x7e]", "?"))
            .header("Accept-Language", bridgeConfig.getAcceptLanguage())
            .header("Accept", "application/json");
        // OkHttp rejects a null header value, so Project-Code is added only when configured.
        if (bridgeConfig.getProjectCode() != null) {
            builder.header("Project-Code", bridgeConfig.getProjectCode());
        }
        // Copied once so the null check and the use below see the same provider even if
        // setSessionProviders runs concurrently.
        UserSessionInfoManager provider = sessionProvider;
        if (withSession && provider != null) {
            // Runs on the OkHttp thread for every session request. A null session or empty token
            // sends the request without the header rather than failing it.
            UserSessionInfo session = provider.retrieveSession();
            if (session != null && !TextUtils.isEmpty(session.getSessionToken())) {
                builder.header(SESSION_HEADER, session.getSessionToken());
            }
        }
        return builder.build();
    }

    /**
     * The server no longer knows the session it was sent (HTTP 401): drop it, sign in again with
     * the stored sign-in and repeat the request once with the new session.
     */
    private Request signInAgain(Response response) throws IOException {
        // The token this request carried, compared below to tell a session that failed from one
        // another thread has already replaced.
        String sent = response.request().header(SESSION_HEADER);
        UserSessionInfoManager provider = sessionProvider;
        // Returning null tells OkHttp to hand the 401 to the caller. That happens when no token
        // was sent, no provider is set, or this response already follows an earlier attempt, which
        // caps retries at one.
        if (sent == null || provider == null || response.priorResponse() != null) {
            return null;
        }
        UserSessionInfo session;
        // The lock makes clear-then-retrieve atomic among concurrent 401s. If a request sent A
        // while the provider now holds B, the equals check fails, B is kept, and the retry uses B.
        synchronized (provider) {
            session = provider.getSession();
            if (session != null && sent.equals(session.getSessionToken())) {
                provider.setSession(null);
            }
            session = provider.retrieveSession();
        }
        // No retry if no usable session came back, or if it still holds the token just rejected,
        // which would fail the same way.
        if (session == null || TextUtils.isEmpty(session.getSessionToken()) || sent.equals(session.getSessionToken())) {
            return null;
        }
        // The original request is repeated unchanged except for the new session header.
        return response.request().newBuilder().header(SESSION_HEADER, session.getSessionToken()).build();
    }

    public void setSessionProviders(UserSessionInfoManager sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public UserSessionInfoManager getSessionProvider() {
        return sessionProvider;
    }

    /**
     * A client whose calls carry the user's session.
     */
    public <T> T getClientWithInterceptors(Class<T> service) {
        // Retrofit.create returns a new proxy on each call, all sharing this client's OkHttp
        // instance and interceptors.
        return sessionRetrofit.create(service);
    }

    /**
     * A client whose calls carry no session (sign-in and token refresh).
     */
    public <T> T getClient(Class<T> service) {
        return plainRetrofit.create(service);
    }
}
