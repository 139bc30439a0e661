/*
 * Retrofit endpoints for a staged data upload. createUpload starts an upload and returns
 * packaging/encryption information. The other three calls address an existing upload through its
 * uploadId path segment: one initialises it with file metadata, one registers binary attachments,
 * and one reports what was actually uploaded. Each is a POST returning an RxJava Observable.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfos;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DataUploadApi {
    /**
     * Has no body. Whatever identifies the new upload comes back inside PackagingEncrypteInfo.
     */
    @POST("dataupload/v1/upload")
    Observable<PackagingEncrypteInfo> createUpload();

    @POST("dataupload/v1/upload/{uploadId}/init")
    Observable<DataUploadAssumedInfo> initUpload(@Path("uploadId") String uploadId,
        @Body UploadFileMetadata uploadFileMetadata);

    /**
     * Registers several binary files in one request, returning per-file
     * BinaryDataUploadAssumedInfos.
     */
    @POST("dataupload/v1/upload/{uploadId}/attachments")
    Observable<BinaryDataUploadAssumedInfos> addAttachments(@Path("uploadId") String uploadId,
        @Body UploadBinaryFileMetadatas uploadBinaryFileMetadatas);

    /**
     * Finishes the upload by sending RealUploadedInfo, and gets back only a generic
     * MessageResponse.
     */
    @POST("dataupload/v1/upload/{uploadId}/complete")
    Observable<MessageResponse> completeUpload(@Path("uploadId") String uploadId,
        @Body RealUploadedInfo realUploadedInfo);
}
