/*
 * Extends the day-level record with the device's unique code, model and name. All three are plain
 * strings that stay null unless set. Only the no-argument parent constructor is called, so date
 * starts at 0 until setDate is called.
 */
package com.huawei.hiresearch.common.model.base;

/**
 * A day-level record measured by a device. The device block is the same as in
 * BaseDeviceDurationData.
 */
public class BaseDeviceData extends BaseData {
    private String deviceUniqueCode;

    private String deviceModel;

    private String deviceName;

    public BaseDeviceData() {
        super();
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
