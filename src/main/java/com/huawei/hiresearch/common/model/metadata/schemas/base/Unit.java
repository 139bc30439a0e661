package com.huawei.hiresearch.common.model.metadata.schemas.base;

/**
 * Units for measurements.
 */
public interface Unit {
}
