/* Stand-in for the account kit's HuaweiIdAuthParamsHelper: builds sign-in parameters. */
package com.huawei.hms.support.hwid.request;

import java.util.LinkedHashSet;
import java.util.Set;

public class HuaweiIdAuthParamsHelper {
    private final Set<String> scopes;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        scopes = new LinkedHashSet<>(params.getScopes());
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        scopes.add("idToken");
        return this;
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        scopes.add("accessToken");
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        scopes.add("authorizationCode");
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(scopes);
    }
}
