/*
 * Tags a bean field with the record field id that ListDataConverter reads; that converter takes
 * the value type from the Java field, not from dataType.
 */
package com.huawei.hiresearch.sensor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 健康平台记录中的字段：id为字段编号，dataType为值类型（1 int, 2 long, 3 float, 4 double, 5 String）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface KitDataField {
    int id();

    int dataType();
}
