package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Holds the arguments for one field's upload stage. counters and offsets are shared arrays held by
 * reference, while index, total, position and fieldName stay fixed for this instance.
 */
public final class UploadAttatchmentFieldLocalInfoFunction implements Function {

    public UploadAttatchmentFieldLocalInfoFunction(AttatchmentMetaDataService service, int index, int[] counters, int[] offsets, int total, List fields, String fieldName, LocalUploadFileMetadata localUploadFileMetadata, OnAttatchmentUploadProgressChanged changed, boolean encrypt, int position) {
        this.service = service;
        this.index = index;
        this.counters = counters;
        this.offsets = offsets;
        this.total = total;
        this.fields = fields;
        this.fieldName = fieldName;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.changed = changed;
        this.encrypt = encrypt;
        this.position = position;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // The emitted value is cast to DataUploadResultResp. Any other type fails with
        // ClassCastException.
        return service._lambda$uploadAttatchmentFieldLocalInfo$9$AttatchmentMetaDataService(index, counters, offsets, total, fields,
                fieldName, localUploadFileMetadata, changed, encrypt, position,
                (DataUploadResultResp) o);
    }

    private final AttatchmentMetaDataService service;
    private final int index;
    private final int[] counters;
    private final int[] offsets;
    private final int total;
    private final List fields;

    private final String fieldName;

    private final LocalUploadFileMetadata localUploadFileMetadata;

    private final OnAttatchmentUploadProgressChanged changed;

    private final boolean encrypt;

    private final int position;
}
