/*
 * Each map record becomes a new bean: the annotated fields of the class and its superclasses are
 * set by reflection after each value is coerced to the field's Java type. The bean needs a
 * no-argument constructor, and any failure while parsing, creating or setting is thrown from
 * convert, so no partial list is returned.
 */
package com.huawei.hiresearch.sensor.converter.impl;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.converter.DataConverter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a list of kit records into beans. A record is a map from field id (Integer, or its text
 * when it came from JSON) to value; each @KitDataField of the bean and its superclasses takes the
 * value under its id. Elements that are not records are skipped.
 */
public class ListDataConverter implements DataConverter {

    @Override
    public <T> List<T> convert(Object payload, Class<T> clazz) throws Exception {
        List<T> result = new ArrayList<>();
        // A payload that is not a List fails this cast, and a null payload throws
        // NullPointerException.
        for (Object element : (List<?>) payload) {
            // A JSON array inside the list parses to something that is not a Map and is dropped.
            Object record = element instanceof String ? JSON.parse((String) element) : element;
            if (record instanceof Map) {
                result.add(toBean((Map<?, ?>) record, clazz));
            }
        }
        return result;
    }

    private static <T> T toBean(Map<?, ?> record, Class<T> clazz) throws Exception {
        T bean = clazz.newInstance();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                KitDataField kitField = field.getAnnotation(KitDataField.class);
                if (kitField == null) {
                    continue;
                }
                // The boxed int id is tried first, then its text; e.g. id 221 looks up 221, then
                // "221". A null value leaves the field at its default.
                Object value = record.containsKey(kitField.id())
                        ? record.get(kitField.id()) : record.get(String.valueOf(kitField.id()));
                if (value != null) {
                    field.setAccessible(true);
                    field.set(bean, coerce(value, field.getType()));
                }
            }
        }
        return bean;
    }

    private static Object coerce(Object value, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(value);
        }
        // Text is parsed as a double, so "72.6" becomes 72 in an int field, and non-numeric text
        // throws NumberFormatException.
        Number number = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        } else if (type == long.class || type == Long.class) {
            return number.longValue();
        } else if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        return number.doubleValue();
    }
}
