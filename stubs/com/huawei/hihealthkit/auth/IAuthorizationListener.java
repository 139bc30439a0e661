/*
 * Stand-in for the health kit's authorization listener (the health app's answer to a permission
 * request).
 */
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {
    void onResult(int resultCode, Object data);
}
