/*
 * Sport permission part; motion() requests the three types that the walk, run and ride beans carry
 * in their KitDataSample.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 运动数据权限配置
 */
public class SportDataPermissionConfig extends KitDataPermissionConfig {
    /**
     * 步数、卡路里、距离、中高强度
     */
    public void sportSum() {
        addRead(40002, 40003, 40004, 40005);
    }

    /**
     * 步行、跑步、骑行
     */
    public void motion() {
        addRead(30001, 30002, 30003);
    }

    public void sportRealTime() {
        addRead(70003);
    }
}
