package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记数据元字段，name 为序列化后的字段名，空时沿用 Java 字段名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HiResearchField {
    /**
     * 序列化字段名，非必填项
     *
     * @return {@link String}
     */
    String name() default "";
}
