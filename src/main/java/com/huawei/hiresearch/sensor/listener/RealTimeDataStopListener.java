/*
 * Told when stopping real-time data succeeds; failures come through onError.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时数据停止听者
 */
public interface RealTimeDataStopListener extends RealTimeListener {
    void onSuccess();
}
