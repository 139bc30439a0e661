package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds the arguments of one pipeline stage and forwards them, together with the emitted
 * MessageResponse, to AttatchmentMetaDataService. The arrays are held by reference, so values
 * written into them before apply runs are visible to the service.
 */
public final class UploadWithAttachment1Function implements Function {
    private final AttatchmentMetaDataService service;
    private final PackagingEncrypteInfo[] packagingEncrypteInfos;
    private final AttatchmentCompressResults[] compressResults;
    private final HiResearchMetadataInfo metadataInfo;
    private final List[] fieldLists;
    private final OnAttatchmentUploadProgressChanged changed;
    private final boolean encrypt;

    public UploadWithAttachment1Function(AttatchmentMetaDataService service, PackagingEncrypteInfo[] packagingEncrypteInfos, AttatchmentCompressResults[] compressResults, HiResearchMetadataInfo metadataInfo, List[] fieldLists, OnAttatchmentUploadProgressChanged changed, boolean encrypt) {
        this.service = service;
        this.packagingEncrypteInfos = packagingEncrypteInfos;
        this.compressResults = compressResults;
        this.metadataInfo = metadataInfo;
        this.fieldLists = fieldLists;
        this.changed = changed;
        this.encrypt = encrypt;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // The raw Function passes in Object. Any emitted value that is not a MessageResponse fails
        // here with ClassCastException.
        return this.service._lambda$uploadWithAttachment1$1$AttatchmentMetaDataService(this.packagingEncrypteInfos, this.compressResults, this.metadataInfo, this.fieldLists, this.changed, this.encrypt, (MessageResponse) obj);
    }
}
