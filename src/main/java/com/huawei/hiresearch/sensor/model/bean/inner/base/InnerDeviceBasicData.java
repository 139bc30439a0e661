/*
 * Holds the period and source device shared by every kit record bean. The converter fills the
 * annotated private fields by reflection, and merged beans copy them through the protected
 * constructor. With no setters, these values do not change after that.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.base;

import com.huawei.hiresearch.sensor.annotation.KitDataField;

/**
 * 健康平台记录的公共部分：时间范围及来源设备
 */
public class InnerDeviceBasicData {
    @KitDataField(id = 1, dataType = 2)
    private long dataStartTime;

    @KitDataField(id = 2, dataType = 2)
    private long dataEndTime;

    @KitDataField(id = 3, dataType = 5)
    private String deviceUniqueCode;

    @KitDataField(id = 4, dataType = 5)
    private String deviceName;

    @KitDataField(id = 5, dataType = 5)
    private String deviceModel;

    /**
     * Needed by ListDataConverter, which creates beans with newInstance.
     */
    public InnerDeviceBasicData() {
    }

    /**
     * Takes every field of src; a null src throws NullPointerException.
     */
    protected InnerDeviceBasicData(InnerDeviceBasicData src) {
        this.dataStartTime = src.dataStartTime;
        this.dataEndTime = src.dataEndTime;
        this.deviceUniqueCode = src.deviceUniqueCode;
        this.deviceName = src.deviceName;
        this.deviceModel = src.deviceModel;
    }

    public long getDataStartTime() {
        return dataStartTime;
    }

    public long getDataEndTime() {
        return dataEndTime;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
