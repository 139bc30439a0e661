/*
 * Health permission part whose methods each add fixed types to the read set; they must be called
 * before HiResearchDataPermissionConfig.build merges this part.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 健康数据权限配置，类型与各查询对象的KitDataSample一致
 */
public class HealthDataPermissionConfig extends KitDataPermissionConfig {
    public void sleep() {
        addRead(50002);
    }

    /**
     * 体重即身体成分
     */
    public void weight() {
        addRead(50004);
    }

    public void heartRate() {
        addRead(50001);
    }

    public void bloodPressure() {
        addRead(50003);
    }

    public void bloodSugar() {
        addRead(50005);
    }

    /**
     * 血氧最大、最小、平均、最后一次
     */
    public void spo2() {
        // Adds four types in one call; calling it twice leaves the set unchanged.
        addRead(47201, 47202, 47203, 47204);
    }

    /**
     * 实时心率及RRI
     */
    public void heartRealTime() {
        addRead(70001, 70002);
    }
}
