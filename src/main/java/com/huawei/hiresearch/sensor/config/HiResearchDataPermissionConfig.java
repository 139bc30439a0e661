/*
 * Gathers up to four permission parts (personal, health, sport, device) and merges them into one
 * KitDataPermissionConfig. The caller picks types on each part, sets the parts, then calls build;
 * a part left unset stays null and is skipped.
 */
package com.huawei.hiresearch.sensor.config;

import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;

/**
 * 研究服务授权权限配置：个人、健康、运动、设备四类权限的合集
 */
public class HiResearchDataPermissionConfig {
    private PersonalDataPermissionConfig userProfile;

    private HealthDataPermissionConfig health;

    private SportDataPermissionConfig sport;

    private DeviceDataPermissionConfig device;

    public void setUserProfile(PersonalDataPermissionConfig userProfile) {
        this.userProfile = userProfile;
    }

    public void setHealth(HealthDataPermissionConfig health) {
        this.health = health;
    }

    public void setSport(SportDataPermissionConfig sport) {
        this.sport = sport;
    }

    public void setDevice(DeviceDataPermissionConfig device) {
        this.device = device;
    }

    /**
     * Merges the read and write types of the parts that are set into one kit config.
     */
    public KitDataPermissionConfig build() {
        // A fresh config on every call copies the parts' types into its own sets, so changing a
        // part after build does not alter a config already built.
        KitDataPermissionConfig config = new KitDataPermissionConfig();
        // Parts merge in this fixed order, which sets the array order; e.g. health.spo2() then
        // sport.sportRealTime() gives read [47201, 47202, 47203, 47204, 70003].
        for (KitDataPermissionConfig part : new KitDataPermissionConfig[]{userProfile, health, sport, device}) {
            if (part != null) {
                config.addRead(part.getRead());
                config.addWrite(part.getWrite());
            }
        }
        return config;
    }
}
