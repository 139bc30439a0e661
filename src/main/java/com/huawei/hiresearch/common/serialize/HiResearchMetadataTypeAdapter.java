/*
 * Turns a metadata object into a JSON object by reflection. Only declared fields of metadataClass
 * whose Java names appear in the given field list are written, each under its serialize name and
 * as a JSON type picked from its declared data type. The constructor indexes the list by field
 * name once. write then walks the class's fields and, for each match, delegates to writeArray or
 * the scalar write, which read the value through the typed getters. Reflection access failures are
 * logged and replaced by a default value, while IO errors escape unchecked.
 */
package com.huawei.hiresearch.common.serialize;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchDataType;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要用于数据元序列化
 */
public class HiResearchMetadataTypeAdapter extends TypeAdapter {
    private static final String TAG = HiResearchMetadataTypeAdapter.class.getSimpleName();

    private List<HiReseaerchMetadataSerializeField> fields;
    /**
     * Keyed by Java field name and used by write to find a field's settings. When two entries
     * share a name, the first in the list is kept.
     */
    private Map<String, HiReseaerchMetadataSerializeField> mapOrigin = new HashMap<>();
    private Map<String, HiReseaerchMetadataSerializeField> mapSerialize = new HashMap<>();
    /**
     * Only fields declared directly on this class are serialized; inherited fields are not
     * visited.
     */
    private Class<? extends HiResearchBaseMetadata> metadataClass;

    /**
     * 构造方法.
     *
     * @param fields        字段列表
     * @param metadataClass 元数据类
     */
    public HiResearchMetadataTypeAdapter(List<HiReseaerchMetadataSerializeField> fields,
                                         Class<? extends HiResearchBaseMetadata> metadataClass) {
        this.fields = fields;
        this.metadataClass = metadataClass;
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField field : fields) {
                if (!mapOrigin.containsKey(field.getFieldName())) {
                    mapOrigin.put(field.getFieldName(), field);
                }
                if (!mapSerialize.containsKey(field.getSerializeFieldName())) {
                    mapSerialize.put(field.getSerializeFieldName(), field);
                }
            }
        }
    }

    @Override
    public void write(JsonWriter out, Object value) {
        try {
            // A null writer, or a null field list at the next check, leaves the output untouched,
            // with not even an empty object written.
            if (out == null) {
                return;
            }
            Field[] declaredFields = metadataClass.getDeclaredFields();
            if (fields == null || declaredFields == null) {
                return;
            }
            out.beginObject();
            // Keys appear in the order getDeclaredFields returns the fields, not in the order of
            // the field list.
            for (Field field : declaredFields) {
                String fieldName = field.getName();
                if (mapOrigin.containsKey(fieldName)) {
                    // Without this, private fields would make the later get calls throw
                    // IllegalAccessException.
                    field.setAccessible(true);
                    HiReseaerchMetadataSerializeField serializeField = mapOrigin.get(fieldName);
                    // JsonWriter.name returns the same writer, so the value written next belongs
                    // to this key.
                    JsonWriter name = out.name(serializeField.getSerializeFieldName());
                    // 类型16为数组
                    if (serializeField.getFieldType() == HiResearchDataType.ARRAY) {
                        writeArray(serializeField, field, name, value);
                    } else {
                        write(serializeField, field, name, value);
                    }
                }
            }
            out.endObject();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private void writeArray(HiReseaerchMetadataSerializeField serializeField, Field field, JsonWriter out,
                            Object onSerialObject) {
        try {
            int type = serializeField.getSubType();
            switch (type) {
                case HiResearchDataType.STRING:
                case HiResearchDataType.TEXT:
                case HiResearchDataType.BIGINT:
                case HiResearchDataType.BOOLEAN:
                case HiResearchDataType.DOUBLE:
                    // For these subtypes the whole field value goes out as one JSON string through
                    // getString, so a null field gives an empty string.
                    out.value(getString(field, onSerialObject));
                    break;
                case HiResearchDataType.ATTACHMENT:
                    // 不支持的对象类型，直接写入字段值
                    out.value(serializeField.getFieldValue());
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private void write(HiReseaerchMetadataSerializeField serializeField, Field field, JsonWriter out,
                       Object onSerialObject) {
        try {
            int fieldType = serializeField.getFieldType();
            if (fieldType == HiResearchDataType.BIGINT) {
                out.value(getLong(field, onSerialObject));
            } else if (fieldType == HiResearchDataType.DOUBLE) {
                out.value(getDouble(field, onSerialObject));
            } else if (fieldType == HiResearchDataType.BOOLEAN) {
                out.value(getBoolean(field, onSerialObject));
            } else if (fieldType == HiResearchDataType.ATTACHMENT) {
                // ATTACHMENT fields write the value stored on the field settings instead of
                // reading the object.
                out.value(serializeField.getFieldValue());
            } else {
                // Any other type, including STRING, TEXT and unknown codes, is written as a
                // string.
                out.value(getString(field, onSerialObject));
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Field.getLong widens int, short, byte and char fields. A field of another type throws
     * IllegalArgumentException, which is not caught here. An access failure is logged and 0 is
     * written.
     */
    private long getLong(Field field, Object onSerialObject) {
        try {
            return field.getLong(onSerialObject);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(long) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return 0;
    }

    private double getDouble(Field field, Object onSerialObject) {
        try {
            return field.getDouble(onSerialObject);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(double) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return 0;
    }

    /**
     * A non-null value is turned into text with String.valueOf, so an Integer 5 becomes "5". A
     * null value and an access failure both give "".
     */
    private String getString(Field field, Object onSerialObject) {
        try {
            Object obj = field.get(onSerialObject);
            if (obj == null) {
                return "";
            } else {
                return String.valueOf(obj);
            }
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(String) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return "";
    }

    private boolean getBoolean(Field field, Object onSerialObject) {
        try {
            return field.getBoolean(onSerialObject);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get value(boolean) failed:" + metadataClass.toString() + "." + field.getName());
        }
        return false;
    }

    @Override
    public Object read(JsonReader in) {
        return null;
    }

    /**
     * 不声明受检异常，原样抛出.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
