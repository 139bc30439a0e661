/*
 * Normalizes the payload before binding: text is parsed, a single map is wrapped in a one-element
 * list, and the result goes to a new ListDataConverter.
 */
package com.huawei.hiresearch.sensor.converter.impl;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.sensor.converter.DataConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Any payload that is not an ArrayList: a JSON text (one record or an array of them), a single
 * record or another kind of list. Records are bound as in ListDataConverter; anything else gives an
 * empty list.
 */
public class ObjectDataConverter implements DataConverter {

    @Override
    public <T> List<T> convert(Object payload, Class<T> clazz) throws Exception {
        Object data = payload instanceof String ? JSON.parse((String) payload) : payload;
        if (data instanceof Map) {
            data = Collections.singletonList(data);
        }
        // Null, a number or any other non-list ends here with a new empty list instead of an
        // exception.
        if (!(data instanceof List)) {
            return new ArrayList<>();
        }
        return new ListDataConverter().convert(data, clazz);
    }
}
