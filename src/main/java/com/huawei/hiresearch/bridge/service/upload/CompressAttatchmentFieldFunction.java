package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds one stage's arguments for AttatchmentMetaDataService. counters and offsets are int arrays
 * shared by reference, so changes made by other stages are seen when apply runs. index, total and
 * position are fixed at construction.
 */
public final class CompressAttatchmentFieldFunction implements Function {
    private final AttatchmentMetaDataService service;
    private final HiResearchMetadataInfo metadataInfo;
    private final HiReseaerchMetadataSerializeField serializeField;
    private final int[] counters;
    private final boolean encrypt;
    private final int index;
    private final int[] offsets;
    private final int total;
    private final List[] fieldLists;
    private final PackagingEncrypteInfo packagingEncrypteInfo;
    private final OnAttatchmentUploadProgressChanged changed;
    private final int position;

    public CompressAttatchmentFieldFunction(AttatchmentMetaDataService service, HiResearchMetadataInfo metadataInfo, HiReseaerchMetadataSerializeField serializeField, int[] counters, boolean encrypt, int index, int[] offsets, int total, List[] fieldLists, PackagingEncrypteInfo packagingEncrypteInfo, OnAttatchmentUploadProgressChanged changed, int position) {
        this.service = service;
        this.metadataInfo = metadataInfo;
        this.serializeField = serializeField;
        this.counters = counters;
        this.encrypt = encrypt;
        this.index = index;
        this.offsets = offsets;
        this.total = total;
        this.fieldLists = fieldLists;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.changed = changed;
        this.position = position;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // The emitted value is cast to UploadFileResp. Any other type fails with
        // ClassCastException before the service is called.
        return this.service._lambda$compressAttatchmentField$15$AttatchmentMetaDataService(this.metadataInfo, this.serializeField, this.counters, this.encrypt, this.index, this.offsets, this.total, this.fieldLists, this.packagingEncrypteInfo, this.changed, this.position, (UploadFileResp) obj);
    }
}
