/*
 * Stand-in for the account kit's HuaweiIdAuthManager. The kit's sign-in screen is another app, so
 * getSignInIntent() only names it (ACTION_SIGN_IN with the requested scopes); the run plays that
 * screen and hands back signInResult(...) as the activity result. parseAuthResultFromIntent reads
 * the account from that Intent and fails with an ApiException when it carries none.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;

public class HuaweiIdAuthManager {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.hwid.SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";
    /** Status of a sign-in that returned no account (cancelled or failed). */
    public static final int STATUS_NO_ACCOUNT = 1;

    /**
     * The activity is ignored here; the account kit ties the service it returns to that activity.
     */
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return () -> new Intent(ACTION_SIGN_IN)
                .putStringArrayListExtra(EXTRA_SCOPES, new ArrayList<>(params.getScopes()));
    }

    /** The result Intent of a sign-in screen that signed this account in. */
    public static Intent signInResult(String openId, String accessToken, String authorizationCode) {
        return new Intent()
                .putExtra(EXTRA_OPEN_ID, openId)
                .putExtra(EXTRA_ACCESS_TOKEN, accessToken)
                .putExtra(EXTRA_AUTHORIZATION_CODE, authorizationCode);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(EXTRA_OPEN_ID);
        if (openId == null) {
            return completed(null, new ApiException(STATUS_NO_ACCOUNT, "no account signed in"));
        }
        return completed(new AuthHuaweiId(openId, data.getStringExtra(EXTRA_ACCESS_TOKEN),
                data.getStringExtra(EXTRA_AUTHORIZATION_CODE)), null);
    }

    private static <T> Task<T> completed(T result, Exception exception) {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() {
                return exception == null;
            }

            @Override
            public T getResult() {
                return result;
            }

            @Override
            public Exception getException() {
                return exception;
            }
        };
    }
}
