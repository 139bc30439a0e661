package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets the annotation be read by reflection on the data class. Only name has no
 * default and must be given.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HiResearchMetadata {
    /**
     * 表的名字描述,必填项
     *
     * @return {@link String}
     */
    String name();

    /**
     * metaType，非必填项
     *
     * @return {@link String}
     */
    String metaType() default "";

    /**
     * version，非必填项
     *
     * @return {@link String}
     */
    String version() default "1";
}
