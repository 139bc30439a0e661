/*
 * OkHttp interceptor that passes 2xx responses through untouched and throws a
 * BridgeServiceException for every other response. It takes the code and message from a JSON
 * object body when one is present and otherwise falls back to the HTTP status and reason phrase.
 * The thrown exception leaves the chain, so callers see it as an error of the call instead of a
 * response.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns every non-2xx answer of the research server into a {@link BridgeServiceException} with the
 * HTTP status and the {code, message} of the body; HTTP 412 becomes a
 * {@link ConsentRequiredException} carrying the session in the body.
 */
public class ErrorResponseInterceptor implements Interceptor {
    private static final Gson GSON = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            return response;
        }
        // A body can be read only once, so it is read into a string before the response is closed.
        // A missing body becomes "", which Gson parses to null, so the status-line values are
        // kept.
        String body = response.body() == null ? "" : response.body().string();
        // Closing frees the connection. Afterwards only the status code, the reason phrase and the
        // string already read are used.
        response.close();
        String code = String.valueOf(response.code());
        String message = response.message();
        JsonObject json = null;
        try {
            JsonElement element = GSON.fromJson(body, JsonElement.class);
            // A body that is a JSON array or primitive is treated like no JSON. For example, with
            // status 500 and body "[1]", code stays "500".
            json = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            // not JSON: keep the status line
        }
        if (json != null && json.has("code")) {
            // getAsString also turns a numeric JSON code into its text, so code is always a
            // String.
            code = json.get("code").getAsString();
        }
        if (json != null && json.has("message")) {
            message = json.get("message").getAsString();
        }
        String endpoint = request.url().encodedPath();
        // The check uses the HTTP status, not the body code, so every 412 becomes a
        // ConsentRequiredException. When the body is not a JSON object, the session is null.
        if (response.code() == 412) {
            throw new ConsentRequiredException(code, message,
                json == null ? null : GSON.fromJson(json, UserSessionInfo.class), endpoint);
        }
        BridgeServiceException exception = new BridgeServiceException(code, message, null, endpoint);
        exception.setStatusCode(response.code());
        throw exception;
    }
}
