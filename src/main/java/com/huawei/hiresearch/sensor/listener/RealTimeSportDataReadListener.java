/*
 * Follows a real-time sport session: onRunning carries data, and the other callbacks signal state
 * changes.
 */
package com.huawei.hiresearch.sensor.listener;

/**
 * 实时运动数据读取听者
 */
public interface RealTimeSportDataReadListener<T> extends RealTimeListener {
    void onRunning(T data);

    void onContinue();

    void onPause();

    void onStop();
}
