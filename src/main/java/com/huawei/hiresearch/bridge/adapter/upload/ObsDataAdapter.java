/*
 * Uploads a local file to OBS object storage through the OBS SDK's resumable multipart upload,
 * using temporary credentials supplied with each call. resumableUpload builds a client on a new
 * thread from those credentials and BridgeConfig's upload settings, runs the blocking upload,
 * forwards progress to the listener and maps the SDK result to a DataUploadResultResp. The running
 * client is kept in obsClient under this adapter's lock, so close() can shut it down from another
 * thread; the upload clears that field itself when it ends.
 */
package com.huawei.hiresearch.bridge.adapter.upload;

import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.UploadClientConfiguration;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.EncryptedSecertInfo;
import com.huawei.hiresearch.bridge.model.dataupload.StorageInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.model.CompleteMultipartUploadResult;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.UploadFileRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * OBS数据适配器
 *
 */
public class ObsDataAdapter implements DataAdapter {
    private final BridgeConfig config;
    /**
     * Number of parallel part uploads used when the configured concurrency is 0.
     */
    private final int defaultTaskNum = 5;
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes per part.
     */
    private final int partSize = 5 * 1024 * 1024;
    /**
     * Guarded by this adapter's monitor; holds the client of the upload in progress, or null. If
     * uploads overlap, only the most recently started one is held.
     */
    private ObsClient obsClient = null;

    public ObsDataAdapter(BridgeConfig bridgeConfig) {
        config = bridgeConfig;
    }

    @Override
    public Observable<DataUploadResultResp> resumableUpload(
            final LocalUploadFileMetadata fileMetadata,
            final DataUploadAssumedInfo dataUploadAssumedInfo,
            final UploadProgressListener listener) {
        // Nothing runs until subscription; subscribeOn then moves the blocking upload onto a fresh
        // thread for each subscription.
        return Observable.just(dataUploadAssumedInfo)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<DataUploadAssumedInfo, Observable<DataUploadResultResp>>() {
                    @Override
                    public Observable<DataUploadResultResp> apply(DataUploadAssumedInfo dataUploadAssumedInfo) throws Exception {
                        return upload(dataUploadAssumedInfo);
                    }

                    public Observable<DataUploadResultResp> upload(DataUploadAssumedInfo dataUploadAssumedInfo) throws Exception {
                        // An exception thrown inside flatMap reaches the subscriber as onError,
                        // not the caller of resumableUpload.
                        if (dataUploadAssumedInfo == null) {
                            throw new NullPointerException("dataUploadAssumedInfo is null");
                        }
                        // Settings are read again for every upload, so changes to BridgeConfig
                        // apply from the next upload on; the same concurrency value also sets the
                        // task count below, where 0 falls back to 5 and 3 stays 3.
                        ObsConfiguration obsConfiguration = toObsConfiguration(config.getUploadClientConfiguration());
                        StorageInfo storageInfo = dataUploadAssumedInfo.getStorageInfo();
                        AssumedInfo assumedInfo = dataUploadAssumedInfo.getAssumedInfo();
                        EncryptedSecertInfo encryptedSecertInfo = assumedInfo.getEncryptedKeySecret();
                        // The secret arrives encrypted and is decrypted with its IV before the
                        // client is built.
                        String accessKeySecret = EncryptUtil.decrypt(encryptedSecertInfo.getIvParameter(), encryptedSecertInfo.getEncryptedSecret());
                        obsConfiguration.setEndPoint(assumedInfo.getEndpoint());
                        // The request id and status code start as null and 0 and are filled from
                        // the SDK response once the upload returns.
                        final DataUploadResultInfo fileInfo = new DataUploadResultInfo(storageInfo.getBucketName(), storageInfo.getObjectKey(), storageInfo.getCloudType(), fileMetadata.getFilePath(), fileMetadata.getUploadId(),null,0);
                        final ObsClient client = new ObsClient(assumedInfo.getAccessKeyId(), accessKeySecret, assumedInfo.getSecurityToken(), obsConfiguration);
                        // Publishing the client lets a concurrent close() shut it down in the
                        // middle of the upload.
                        synchronized (ObsDataAdapter.this) {
                            obsClient = client;
                        }
                        //创建断点上传请求类
                        UploadFileRequest request = new UploadFileRequest(storageInfo.getBucketName(), storageInfo.getObjectKey());
                        //待上传的本地文件
                        request.setUploadFile(fileMetadata.getFilePath());
                        //分段上传的并发线程数，未配置时使用默认值
                        request.setTaskNum(config.getUploadClientConfiguration().getMaxConcurrentRequest()==0?defaultTaskNum:config.getUploadClientConfiguration().getMaxConcurrentRequest());
                        // 表示分段大小为5MB
                        request.setPartSize(partSize);
                        //表示开启断点续传功能
                        request.setEnableCheckpoint(true);
                        request.setProgressListener(new ProgressListener() {
                            // Kept per request, so a callback that repeats the same percentage is
                            // not reported twice.
                            private int lastPercent = 0;

                            @Override
                            public void progressChanged(ProgressStatus progressStatus) {
                                if (progressStatus == null) {
                                    return;
                                }
                                // The SDK percentage is scaled by 10 and reported out of a total
                                // of 1000; for example, 42% becomes 420 of 1000, so reported
                                // values move in steps of 10.
                                int percent = progressStatus.getTransferPercentage() * 10;
                                // lastPercent only advances when a listener exists; without one,
                                // nothing is reported.
                                if (lastPercent != percent) {
                                    if (listener != null) {
                                        UploadProgressStatus status = new UploadProgressStatus(fileMetadata.getUploadId(), storageInfo.getBucketName(), storageInfo.getObjectKey(), storageInfo.getCloudType(), fileMetadata.getFilePath(), percent, 1000);
                                        lastPercent = percent;
                                        listener.onProgress(status);
                                    }
                                }
                            }
                        });
                        // Blocks until every part is done. If it throws, the error reaches the
                        // subscriber. The client is closed after each upload either way, so close()
                        // only has something to release while an upload is running.
                        CompleteMultipartUploadResult response;
                        try {
                            response = client.uploadFile(request);
                        } finally {
                            client.close();
                            synchronized (ObsDataAdapter.this) {
                                // Clears the field only if it still holds this upload's client, so
                                // a client stored meanwhile by a newer upload is not dropped.
                                if (obsClient == client) {
                                    obsClient = null;
                                }
                            }
                        }
                        fileInfo.setStatusCode(response.getStatusCode());
                        fileInfo.setRequestId(response.getRequestId());
                        //调用结果
                        DataUploadResultResp resp = new DataUploadResultResp().setData(fileInfo);
                        // Any status other than success marks the response failed with the default
                        // error code, while the data still carries the real status code and
                        // request id.
                        if (response.getStatusCode() != ReturnCode.SUCCESS_STATUSCODE) {
                            resp.setCode(ReturnCode.ERROR_DEFAULT_CODE);
                            resp.setSuccess(false);
                        }
                        return Observable.just(resp).cache();
                    }
                });
    }

    @Override
    public Observable<Boolean> close() throws IOException {
        // Releasing the client also happens on a new thread; the observable emits true afterwards,
        // whether or not a client was open.
        return Observable.just(true).subscribeOn(Schedulers.newThread()).flatMap(b -> closeClient(b));
    }

    /**
     * Synchronized on the same monitor as the upload's blocks, so closing cannot interleave with
     * setting or clearing obsClient.
     */
    private synchronized ObservableSource closeClient(Boolean b) throws Exception {
        if (obsClient != null) {
            obsClient.close();
            obsClient = null;
        }

        return Observable.just(b).cache();
    }

    /**
     * Copies timeouts, the retry count and concurrency; maxConcurrentRequest is also passed as the
     * connection limit unchanged, and httpDnsEnable is not copied.
     */
    private ObsConfiguration toObsConfiguration(UploadClientConfiguration uploadClientConfiguration) {
        ObsConfiguration obsConfiguration = new ObsConfiguration();
        obsConfiguration.setConnectionTimeout(uploadClientConfiguration.getConnectionTimeout());
        obsConfiguration.setSocketTimeout(uploadClientConfiguration.getSocketTimeout());
        obsConfiguration.setMaxErrorRetry(uploadClientConfiguration.getMaxErrorRetry());
        obsConfiguration.setMaxConnections(uploadClientConfiguration.getMaxConcurrentRequest());
        return obsConfiguration;
    }
}
