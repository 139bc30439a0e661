/*
 * Device permission part; deviceInfomation() puts one type into the read set.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 设备数据权限配置
 */
public class DeviceDataPermissionConfig extends KitDataPermissionConfig {
    public void deviceInfomation() {
        addRead(80001);
    }
}
