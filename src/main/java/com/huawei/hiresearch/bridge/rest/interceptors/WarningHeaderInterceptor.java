/*
 * OkHttp interceptor that forwards the request unchanged and then logs the Bridge-Api-Status
 * response header, one log line per warning, each prefixed with the request URL. It does not read
 * the response body, so the response is returned as received.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 *     Description warning header interceptor
 *
 */
public class WarningHeaderInterceptor implements Interceptor {

    private static final String TAG = WarningHeaderInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            // The Interceptor contract only allows IOException, so a null chain is reported that
            // way.
            throw new IOException("chain is empty");
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        logWarning(response);
        return response;
    }

    /**
     * log warning response
     *
     * @param response response
     */
    private void logWarning(Response response) {
        // used to print warnings
        String bridgeApiStatus = response.headers().get("Bridge-Api-Status");
        // OkHttp's headers().get returns only the last value of a repeated header. An empty value
        // is skipped.
        if (bridgeApiStatus != null && bridgeApiStatus.length() > 0) {
            // Splits on "; " after trimming, so a header value of "a; b" logs "a" and "b" as
            // separate lines.
            for (String oneWarn : Arrays.asList(bridgeApiStatus.trim().split("; "))) {
                Logger.d(TAG, "logWarning", response.request().url().toString() + " " + oneWarn);
            }
        }
    }
}
