/*
 * Single-method contract for models that produce upload records. Callers get a list typed as base
 * records, which may hold subclasses.
 */
package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * Turns a sensor model into upload records.
 */
public interface IMetadataConvert {
    List<? extends HiResearchBaseMetadata> convert();
}
