/*
 * Shared error callback, with a code and message, for the real-time listeners.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时数据听者
 */
public interface RealTimeListener {
    void onError(int code, String message);
}
