/*
 * Implemented by kit beans that turn themselves into a common model object.
 */
package com.huawei.hiresearch.sensor.convert;

/**
 * 可转换为公共数据模型的传感器数据
 */
public interface ConvertibleSensorData<T> {
    T convert();
}
