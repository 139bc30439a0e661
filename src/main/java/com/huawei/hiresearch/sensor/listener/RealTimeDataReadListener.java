/*
 * Receives each new real-time value; errors come through onError.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时数据读取听者
 */
public interface RealTimeDataReadListener<T> extends RealTimeListener {
    void onDataChange(T data);
}
