/*
 * Personal permission part; each method adds two read types, and repeated calls add nothing new.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 个人数据权限配置
 */
public class PersonalDataPermissionConfig extends KitDataPermissionConfig {
    /**
     * 身高、体重
     */
    public void userProfileFeature() {
        addRead(60001, 60002);
    }

    /**
     * 性别、出生日期
     */
    public void userSexAge() {
        addRead(60003, 60004);
    }
}
