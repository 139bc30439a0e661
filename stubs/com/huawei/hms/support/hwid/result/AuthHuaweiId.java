/* Stand-in for the account kit's AuthHuaweiId: the signed-in account. */
package com.huawei.hms.support.hwid.result;

/**
 * Only three fields; the kit's class also has getIdToken, getUnionId.
 */
public class AuthHuaweiId {
    private final String openId;
    private final String accessToken;
    private final String authorizationCode;

    public AuthHuaweiId(String openId, String accessToken, String authorizationCode) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
