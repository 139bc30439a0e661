/*
 * Stand-in for the health kit's result callback (the phone's health app answers through it).
 */
package com.huawei.hihealth.listener;

public interface ResultCallback {
    void onResult(int resultCode, Object data);
}
