package com.huawei.hiresearch.sensor.converter;

import java.util.List;

/**
 * 把健康平台返回的数据转换为查询对象列表
 */
public interface DataConverter {
    <T> List<T> convert(Object payload, Class<T> clazz) throws Exception;
}
