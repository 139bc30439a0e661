/*
 * Adds device identity fields (unique code, name and model) to the sensor type and time range held
 * by BaseDurationData. All three fields are plain mutable values with getters and setters.
 */
package com.huawei.hiresearch.common.model.base;

public class BaseDeviceDurationData extends BaseDurationData {
    private String deviceUniqueCode;

    private String deviceModel;

    private String deviceName;

    /**
     * The device fields stay null until their setters are called.
     */
    public BaseDeviceDurationData() {
        super();
    }

    /**
     * The parameters put deviceName before deviceModel, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public BaseDeviceDurationData(int sensorType, long startTime, long endTime, String deviceUniqueCode, String deviceName, String deviceModel) {
        super(sensorType, startTime, endTime);
        this.deviceUniqueCode = deviceUniqueCode;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }
}
