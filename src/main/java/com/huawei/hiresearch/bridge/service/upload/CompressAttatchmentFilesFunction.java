package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds one stage's arguments for AttatchmentMetaDataService. counters, fieldLists and resultLists
 * are shared arrays held by reference, so their contents may change between construction and
 * apply.
 */
public final class CompressAttatchmentFilesFunction implements Function {
    private final AttatchmentMetaDataService service;
    private final int[] counters;
    private final List[] fieldLists;
    private final OnAttatchmentUploadProgressChanged changed;
    private final List fields;
    private final PackagingEncrypteInfo packagingEncrypteInfo;
    private final List[] resultLists;
    private final HiResearchMetadataInfo metadataInfo;
    private final int total;
    private final boolean encrypt;

    public CompressAttatchmentFilesFunction(AttatchmentMetaDataService service, int[] counters, List[] fieldLists, OnAttatchmentUploadProgressChanged changed, List fields, PackagingEncrypteInfo packagingEncrypteInfo, List[] resultLists, HiResearchMetadataInfo metadataInfo, int total, boolean encrypt) {
        this.service = service;
        this.counters = counters;
        this.fieldLists = fieldLists;
        this.changed = changed;
        this.fields = fields;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.resultLists = resultLists;
        this.metadataInfo = metadataInfo;
        this.total = total;
        this.encrypt = encrypt;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // The emitted value must be an AttatchmentFieldLocalResp, or the cast throws
        // ClassCastException.
        return this.service._lambda$compressAttatchmentFiles$12$AttatchmentMetaDataService(this.counters, this.fieldLists, this.changed, this.fields, this.packagingEncrypteInfo, this.resultLists, this.metadataInfo, this.total, this.encrypt, (AttatchmentFieldLocalResp) obj);
    }
}
