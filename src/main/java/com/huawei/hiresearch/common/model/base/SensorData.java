package com.huawei.hiresearch.common.model.base;

/**
 * 传感器数据
 */
public class SensorData {
}
