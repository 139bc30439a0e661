package com.huawei.hiresearch.bridge.rest.interceptors;

import android.text.TextUtils;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * <p>
 *     Description logging interceptor
 * </p>
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    /**
     * Logs each request's method, path and selected headers, then the response status and body.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null chain is reported as an IOException so it fails the call like any network error.
        if (chain == null) {
            throw new IOException("chain is null");
        }
        Request request = chain.request();

        StringBuilder reqLog = new StringBuilder();
        reqLog.append(request.method() + " " + getFunctionUrl(request.url().toString()));

        String userAgent = request.header("User-Agent");
        if (userAgent != null) {
            reqLog.append("\n" + "    User-Agent: " + userAgent);
        }

        String acceptLanguage = request.header("Accept-Language");
        if (acceptLanguage != null) {
            reqLog.append("\n" + "    Accept-Language: " + acceptLanguage);
        }

        String contentType = request.header("Content-Type");
        if (contentType != null) {
            reqLog.append("\n" + "    Content-Type: " + contentType);
        }

        String accept = request.header("Accept");
        if (accept != null) {
            reqLog.append("\n" + "    Accept: " + accept);
        }

        String projectCode = request.header("Project-Code");
        if (projectCode != null) {
            reqLog.append("\n    Project-Code: " + projectCode);
        }

        // The session token itself is never written to the log
        String bridgeSession = request.header("Bridge-Session");
        if (bridgeSession != null) {
            reqLog.append("\n    Bridge-Session: [REDACTED]");
        } else {
            reqLog.append("\n    Bridge-Session: <NONE>");
        }

        // Only POST bodies are logged; bodies sent with other methods never appear.
        if ("POST".equals(request.method())) {
            String bodyStr = requestBodyToString(request);
            if (bodyStr.length() > 0) {
                reqLog.append("\n" + "    " + redactPasswords(bodyStr));
            }
        }

        Logger.d(TAG, "intercept", reqLog.toString());

        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // string() reads the whole body into memory and consumes it, so large responses are held
        // in full.
        String rspLog = response.body().string();
        MediaType mediaType = responseBody.contentType();

        // Because the response stream data in okhttp is in stream form, after reading it,
        // it cannot be read again. Therefore, the data needs to be restored here.
        Response newResponse = response.newBuilder().body(ResponseBody.create(mediaType, rspLog.getBytes())).build();
        Logger.d(TAG, "intercept",
                "request url is " + getFunctionUrl(request.url().toString()) + "," + response.code() + " RESPONSE: "
                        + redactPasswords(rspLog));

        return newResponse;
    }

    /**
     * get function url
     *
     * @param url url
     * @return function url
     */
    private String getFunctionUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int prefixIndex = url.indexOf("://");
        // The result is "" when there is no "://" or no slash after the host.
        if (prefixIndex <= 0) {
            return "";
        }

        int slashIndex = url.indexOf('/', prefixIndex + 3);
        if (slashIndex <= 0) {
            return "";
        }

        return url.substring(slashIndex + 1);
    }

    /**
     * convert request body to string
     *
     * @param request request
     * @return request body string
     * @throws IOException IO Exceptiopm
     */
    private String requestBodyToString(Request request) throws IOException {
        // Writes the body into an in-memory Buffer and decodes it as UTF-8.
        Request copy = request.newBuilder().build();
        Buffer buffer = new Buffer();
        copy.body().writeTo(buffer);

        return buffer.readUtf8();
    }

    /**
     * redact passwords
     *
     * @param msg message to be redacted
     * @return after redacting
     */
    private String redactPasswords(String msg) {
        // Only masks compact JSON such as {"password":"abc"}, which becomes
        // {"password":"[REDACTED]"}. A space around the colon stops the match.
        return msg.replaceAll("password\":\"([^\"]*)\"", "password\":\"[REDACTED]\"");
    }
}
