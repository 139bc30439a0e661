/*
 * Variant of IMetadataConvert for converters that are given the health code when they convert,
 * rather than holding it in the model.
 */
package com.huawei.hiresearch.common.convertor;

import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * Turns a sensor model into upload records keyed by a health code.
 */
public interface IMetadataConvertExt {
    List<? extends HiResearchBaseMetadata> convert(String healthCode);
}
