/*
 * Single-value kit sample: one int value with its int unit.
 */
package com.huawei.hiresearch.sensor.model.bean;

/**
 * 点数据：只有一个数值及其单位
 */
public interface IPointData {
    int getValue();

    int getUnit();
}
