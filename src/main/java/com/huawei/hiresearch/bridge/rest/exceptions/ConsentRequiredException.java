/*
 * The 412 form of a server refusal, which also hands back the parsed session so
 * AuthenticationService can still keep the sign-in.
 */
package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

/**
 * The sign-in succeeded but the user has not consented to the study yet (HTTP 412); the session
 * the server opened comes with it.
 */
public class ConsentRequiredException extends BridgeServiceException {
    private final UserSessionInfo session;

    public ConsentRequiredException(String code, String message, UserSessionInfo session, String endpoint) {
        // The cause is null because the exception is built from a parsed response, not from
        // another exception.
        super(code, message, null, endpoint);
        this.session = session;
        setStatusCode(412);
    }

    public UserSessionInfo getSession() {
        return session;
    }
}
