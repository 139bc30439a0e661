/*
 * Holds the kit query timeout, which stays at 10000 ms because nothing can change it.
 */
package com.huawei.hiresearch.sensor.config;

/**
 * 传感器配置信息
 */
public class SensorConfig {
    /**
     * 健康平台查询超时（毫秒）
     */
    private int timeout = 10000;

    public SensorConfig() {
    }

    public int getTimeout() {
        return timeout;
    }
}
