/*
 * Wraps the DataUploadApi calls of an upload. It creates an upload, whose reply carries the
 * encryption info and upload id that CompressService uses, gets upload info for a file or an
 * attachment, and reports a finished upload. Each method turns a reply into a response object and
 * a BridgeServiceException into a failed one with status code, code and message. Other errors stay
 * errors, and each result is composed with NewThreadTransformer.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.RealUploadedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadatas;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.DataUploadApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.NewThreadTransformer;

import io.reactivex.Observable;

import java.util.List;

public class DataUploadService {
    /**
     * Stays null when the constructor gets a null ApiClient, and every request method needs it
     * set.
     */
    private DataUploadApi dataUploadApi;
    private BridgeConfig bridgeConfig;

    public DataUploadService(ApiClient apiClient, BridgeConfig bridgeConfig) {
        if (apiClient != null) {
            this.dataUploadApi = apiClient.getClientWithInterceptors(DataUploadApi.class);
        }
        if (bridgeConfig != null) {
            this.bridgeConfig = bridgeConfig;
        }
    }

    /**
     * 获取压缩文件加密信息
     *
     * @return PackagingEncrypteResp
     */
    public Observable<PackagingEncrypteResp> getPackagingEncrypteInfo() {
        // The reply becomes the data of a PackagingEncrypteResp, from which CompressService reads
        // the upload id, the IV and the encrypted secret.
        return dataUploadApi.createUpload()
            .flatMap(res -> Observable.just(new PackagingEncrypteResp().setData(res)).cache())
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new PackagingEncrypteResp(exception.getStatusCode(), exception.getCode(),
                            exception.getMessage(), false))
                        .cache();
                }
                // Throwables other than BridgeServiceException are not converted, so subscribers
                // of every method here must handle onError as well as a failed response.
                return Observable.error(err);
            })
            .compose(new NewThreadTransformer<>());
    }

    /**
     * 获取预签名上传链接
     *
     * @param uploadId replace with uploadId in path
     * @param ossInfo  request body
     * @return AssumedResp
     */
    public Observable<AssumedResp> getUploadAssumedInfo(String uploadId, UploadFileMetadata ossInfo) {
        // uploadId fills the request path and ossInfo is sent as the body, and the reply becomes
        // the data of an AssumedResp.
        return dataUploadApi.initUpload(uploadId, ossInfo)
            .flatMap(res -> Observable.just(new AssumedResp().setData(res)).cache())
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new AssumedResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(),
                            false))
                        .cache();
                }
                return Observable.error(err);
            })
            .compose(new NewThreadTransformer<>());
    }

    /**
     * 获取预签名上传链接
     *
     * @param uploadId replace with uploadId in path
     * @param ossInfo  request body
     * @return AttachmentsResp
     */
    public Observable<AttachmentsResp> getAttachmentsInfo(String uploadId, UploadBinaryFileMetadata ossInfo) {
        // The single metadata entry is wrapped in UploadBinaryFileMetadatas, which is the body
        // type addAttachments takes.
        UploadBinaryFileMetadatas uploadBinaryFileMetadatas = new UploadBinaryFileMetadatas(ossInfo);
        return dataUploadApi.addAttachments(uploadId, uploadBinaryFileMetadatas)
                .flatMap(res ->  {
                    List<BinaryDataUploadAssumedInfo> uploadInfos = res.getUploadInfos();

                    BinaryDataUploadAssumedInfo info = null;
                    // Only the first upload info is kept. A null or empty list yields a response
                    // built the same way but with null data, so callers must check the data as
                    // well as the success flag.
                    if (uploadInfos != null && uploadInfos.size() > 0) {
                        info = uploadInfos.get(0);
                    }

                    return Observable.just(new AttachmentsResp().setData(info)).cache();
                })
                .onErrorResumeNext(err -> {
                    if (err instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) err;
                        return Observable
                                .just(new AttachmentsResp(exception.getStatusCode(), exception.getCode(), exception.getMessage(),
                                        false))
                                .cache();
                    }
                    return Observable.error(err);
                })
                .compose(new NewThreadTransformer<>());
    }

    /**
     * @param uploadId replace with uploadId in path
     * @param value    request body value
     * @param md5      request body md5
     * @param sha1     request body sha1
     * @return HttpMessageResponse
     */
    public Observable<HttpMessageResponse> uploadComplete(String uploadId, String value, String md5, String sha1) {
        // The value, md5 and sha1 arguments are packed into one RealUploadedInfo body for the
        // upload named by uploadId. On success only the reply's code and message are kept.
        RealUploadedInfo realUploadedInfo = new RealUploadedInfo(value, md5, sha1);
        return dataUploadApi.completeUpload(uploadId, realUploadedInfo)
            .flatMap(res -> Observable.just(new HttpMessageResponse(res.getCode(), res.getMessage(), true)).cache())
            .onErrorResumeNext(err -> {
                if (err instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) err;
                    return Observable
                        .just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                            exception.getMessage(), false))
                        .cache();
                }
                return Observable.error(err);
            })
            .compose(new NewThreadTransformer<>());
    }
}
