/*
 * Plain bean describing a wearable device, filled and read only through its getters and setters;
 * nothing here checks or links the fields.
 */
package com.huawei.hiresearch.sensor.model.bean.device;

/**
 * 穿戴设备信息
 */
public class WearDeviceInfo {
    /**
     * Each string field is null until its setter runs.
     */
    private String id;

    private String deviceName;

    private String version;

    private String productType;

    /**
     * False until set, like any boolean field.
     */
    private boolean deviceConnectState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean getDeviceConnectState() {
        return deviceConnectState;
    }

    public void setDeviceConnectState(boolean deviceConnectState) {
        this.deviceConnectState = deviceConnectState;
    }
}
