package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the declared fields whose values, joined in declaration order (with the health code in
 * front when useHealthCode is true), make the uniqueid of a record that has none. An empty
 * primaryKey makes the health code itself the uniqueid.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HiResearchRemoveDuplication {
    /**
     * 去重字段名，多个用逗号分隔，非必填项
     *
     * @return {@link String}
     */
    String primaryKey() default "";

    /**
     * 是否在去重字段前加 healthCode，非必填项
     *
     * @return boolean
     */
    boolean useHealthCode() default true;
}
