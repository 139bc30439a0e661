/*
 * Stand-in for the health kit's realtime listener (heart rate and RR intervals from a worn device).
 */
package com.huawei.hihealthkit.data.store;

public interface HiRealTimeListener {
    void onResult(int state);

    void onChange(int resultCode, String value);
}
