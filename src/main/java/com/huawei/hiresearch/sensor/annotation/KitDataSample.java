/*
 * Tags a bean class with its kit data type id; the permission configs request the same ids through
 * addRead.
 */
package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 健康平台的数据类型（查询时使用）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KitDataSample {
    int id();
}
