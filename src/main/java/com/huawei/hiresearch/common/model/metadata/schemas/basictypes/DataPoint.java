package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaId;
import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaSupport;
import com.huawei.hiresearch.common.model.metadata.schemas.base.Unit;

/**
 * Common wrapper for a (value, unit) pair.
 *
 * @param <T> Value type
 * @param <U> Unit type
 */
public class DataPoint<T, U extends Unit> implements SchemaSupport {
    /**
     * One id shared by every DataPoint, whatever T and U are.
     */
    public static final SchemaId SCHEMA_ID = new SchemaId(NAMESPACE_BASICTYPES, "data_point");

    /**
     * The data point's value.
     */
    private T value;

    /**
     * The data point's unit, if needed.
     */
    @JSONField(serialzeFeatures = {SerializerFeature.WriteEnumUsingToString})
    private U unit;

    /**
     * DataPoint.
     *
     * @param value value
     */
    public DataPoint(T value) {
        // The unit stays null, for values that need none.
        this.value = value;
    }

    /**
     * DataPoint.
     *
     * @param value value
     * @param unit unit
     */
    public DataPoint(T value, U unit) {
        this.value = value;
        // If U is an enum, the unit field is serialized through its toString.
        this.unit = unit;
    }

    /**
     * get value.
     *
     * @return value
     */
    public T getValue() {
        return value;
    }

    /**
     * get unit.
     *
     * @return Unit
     */
    public U getUnit() {
        return unit;
    }

    /**
     * Left out of JSON, so a serialized DataPoint holds only its value and unit.
     */
    @Override
    @JSONField(serialize = false)
    public SchemaId getSchemaId() {
        return SCHEMA_ID;
    }
}
