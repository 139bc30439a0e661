/*
 * Two no-argument callbacks; onFailure carries no reason or error detail.
 */
package com.huawei.hiresearch.bridge.listeners;

/**
 * Hears the outcome of each automatic session token refresh.
 */
public interface OnRefreshToken {
    void onSuccess();

    void onFailure();
}
