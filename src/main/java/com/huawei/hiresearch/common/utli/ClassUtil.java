/*
 * Lists the instance field names a class declares itself.
 */
package com.huawei.hiresearch.common.utli;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 类反射工具
 *
 */
public final class ClassUtil {
    private ClassUtil() {
    }

    /**
     * 类自身声明的字段名（不含静态和编译器生成的字段）
     *
     * @param cls 类
     * @return 字段名
     */
    public static List<String> getFieldsName(Class<?> cls) {
        List<String> names = new ArrayList<>();
        // A null class gives an empty list instead of an exception.
        if (cls != null) {
            // getDeclaredFields leaves out inherited fields and does not guarantee any order.
            for (Field field : cls.getDeclaredFields()) {
                // Static fields and compiler-made fields, such as an inner class's reference to
                // its outer instance, are left out.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    names.add(field.getName());
                }
            }
        }
        return names;
    }
}
