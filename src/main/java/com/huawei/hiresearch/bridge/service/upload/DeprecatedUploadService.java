/*
 * Uploads research data files to the server through RxJava chains that each emit one response
 * object; most steps carry failures inside that response rather than as stream errors. The binary
 * path gets packaging info, compresses the files into a zip and asks the service for attachment
 * info. It then streams the zip with a resumable upload, zips and uploads a JSON copy of the
 * upload metadata, and deletes both local zips once that succeeds. Single-element arrays hold
 * values that one step produces for later steps, because lambdas can only capture effectively
 * final locals. A separate check compares a server topic schema with a class's field names before
 * any upload.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.utli.ClassUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 文件上传相关的服务.
 */
public class DeprecatedUploadService extends BaseFileUploadService {
    private final CommonService commonService;

    private final BridgeService bridgeService;

    private final AuthenticationService authenticationService;

    private final DataUploadService dataUploadService;

    /**
     * Only this class uses the compression service; unlike the other dependencies, it is not
     * passed to the base constructor.
     */
    private final CompressService compressService;

    /**
     * Supplies the project code that names the metadata archive built in uploadFileMetadata.
     */
    private final BridgeConfig bridgeConfig;

    public DeprecatedUploadService(Context context, CommonService commonService, BridgeService bridgeService, AuthenticationService authenticationService,
        DataUploadService dataUploadService, CompressService compressService, BridgeConfig bridgeConfig) {
        // The base class gets the same services, and this class keeps its own references for its
        // own methods.
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 上传数据前检验数据模型的合法性.
     * 使用元数据检验合法性
     *
     * @param dataType 要检验的数据类型
     * @param version 数据类型的版本
     * @param clazz 数据类
     * @param <T> 数据
     * @return 结果
     */
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String dataType, String version, Class<T> clazz) {
        // Asks the server for the topic of the given type and version. A failed lookup keeps the
        // server's status, code and message and reports success as false.
        return bridgeService.getTopicInfo(dataType, version, null).flatMap((resp) -> {
            if (!resp.getSuccess()) {
                return Observable.just(
                    new UploadDataTypeCheckResultResp(resp.getStatusCode(), resp.getCode(), resp.getMessage(),
                        false)).cache();
            }
            TopicInfo topicInfo = resp.getData();
            // A missing topic or an empty record schema is reported as a server or environment
            // problem, not as a field mismatch.
            if (topicInfo == null || topicInfo.getRecordSchema() == null || topicInfo.getRecordSchema().size() < 1) {
                return Observable.just(
                    new UploadDataTypeCheckResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_DEFAULT_CODE,
                        "Get topic from hiresearch server failded!Please check env url first!", false)).cache();
            }
            UploadDataTypeCheckResultInfo dataTypeCheckResultInfo = new UploadDataTypeCheckResultInfo();
            // missingFields starts as a copy of the record names and redundantFields as a copy of
            // the class field names. Working on copies leaves recordNames and fieldNames
            // unchanged, so each can still serve as the removal set for the other.
            List<String> recordNames = topicInfo.getRecordNames();
            List<String> missingFields = new ArrayList<>(recordNames);
            List<String> fieldNames = ClassUtil.getFieldsName(clazz);
            List<String> redundantFields = new ArrayList<>(fieldNames);
            // Example: record names [a, b, c] and class fields [b, c, d] give missing [a] and
            // redundant [d], and the check fails because a is missing.
            missingFields.removeAll(fieldNames);
            redundantFields.removeAll(recordNames);
            dataTypeCheckResultInfo.setMissingFields(missingFields);
            dataTypeCheckResultInfo.setRedundantFields(redundantFields);
            boolean isSuccess = false;
            String code = ReturnCode.ERROR_DEFAULT_CODE;
            String message;
            // Only missing fields fail the check; redundant class fields are reported in the data
            // but still give success.
            if (missingFields.size() > 0) {
                message = "missing some fields, getMissingFields see detail!";
            } else {
                isSuccess = true;
                code = ReturnCode.SUCCESS_CODE;
                message = "ok";
            }

            // The status code here is the success one even when the code marks a failed check, so
            // callers must read the success flag or the code.
            return Observable.just(
                new UploadDataTypeCheckResultResp(ReturnCode.SUCCESS_STATUSCODE, code, message,
                    isSuccess).setData(dataTypeCheckResultInfo)).cache();
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 断点上传.
     *
     * @param localUploadFileMetadata 相关文件的元数据
     * @param progressListener 上传进度更新监听
     * @return 结果
     */
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener progressListener) {
        // Rebuilds the server-side file description from the local metadata so the service can be
        // asked for the upload info tied to this upload id.
        UploadFileMetadata uploadFileMetadata =
                new UploadFileMetadata(
                        localUploadFileMetadata.getFileName(),
                        localUploadFileMetadata.getContentLength(),
                        localUploadFileMetadata.getContentSignature(),
                        localUploadFileMetadata.getContentType());
        // Holds the upload response so the step after completion can return it.
        final DataUploadResultResp[] dataUploadResultResp = {null};
        return resumableUpload(
                dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(), uploadFileMetadata),
                localUploadFileMetadata,
                progressListener
        )
                .flatMap(
                        resumableUploadResp -> {
                            // get assumed and upload binary complete
                            String uploadCode = resumableUploadResp.getCode();
                            String uploadMessage = resumableUploadResp.getMessage();
                            dataUploadResultResp[0] = resumableUploadResp;
                            DataUploadResultInfo uploadInfo = resumableUploadResp.getData();
                            // Completion is reported with the upload's own code and message, so it
                            // also runs when the binary upload failed. A missing result info sends
                            // a null request id.
                            return dataUploadService.uploadComplete(
                                    localUploadFileMetadata.getUploadId(),
                                    uploadInfo == null ? null : uploadInfo.getRequestId(),
                                    uploadCode,
                                    uploadMessage);
                        }
                )
                .flatMap(
                        completeResp -> {
                            DataUploadResultResp resp = dataUploadResultResp[0];
                            // If reporting completion fails, its status replaces the upload
                            // result; otherwise the caller receives the upload response unchanged,
                            // whether it succeeded or not.
                            if (!completeResp.getSuccess()) {
                                return Observable.just(
                                        new DataUploadResultResp(
                                                completeResp.getStatusCode(),
                                                completeResp.getCode(),
                                                completeResp.getMessage(),
                                                false)).cache();
                            }
                            return Observable.just(resp).cache();
                        }
                ).compose(new DefaultTransformer<>());

    }

    /**
     * 传输文件 Obervable.
     *
     * @param dataUploadInfo 上传业务信息
     * @return 传输结果
     */
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo dataUploadInfo, OnBinaryUploadProgressChanged changed) {
        // A null input ends at once with a failed response and no service call.
        if (dataUploadInfo == null) {
            return Observable.just(
                new DataUploadResultResp(
                    ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_COMPRESS_DATA, "dataUploadInfo is null", false)).cache();
        }
        // These holders are filled by later steps and read by the progress callback and by the
        // call to the other overload.
        LocalUploadFileMetadata[] localUploadFileMetadatas = {null};
        PackagingEncrypteInfo[] encrypteInfos = {null};
        // step1, get packaging encryption info
        return dataUploadService.getPackagingEncrypteInfo().flatMap(
            (resp) -> {
                // The next step only checks success, so a failed init response surfaces there with
                // the compression error code and message.
                if (!resp.getSuccess()) {
                    return Observable.just(new UploadFileResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_INIT,
                            "init data failed", false))
                        .cache();
                } else {
                    encrypteInfos[0] = resp.getData();
                    // dataUploadInfo compress
                    return compressService.compressionFiles2Zip(resp.getData(), dataUploadInfo, new OnProgressChangeListener<ArchiveInfo>() {
                        @Override
                        public void onSuccess(ArchiveInfo result) {
                        }

                        @Override
                        public void onProgress(int value, int max) {
                            // Progress is keyed by the upload id from the packaging info, which is
                            // stored before compression starts.
                            if (changed != null) {
                                changed.onCompressProgress(new BinaryProgressStatus(encrypteInfos[0].getUploadId(), value, max));
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });
                }
            }
        )
                // compression completed
                .flatMap(
                        resp -> {
                            if (!resp.getSuccess()) {
                                return Observable.just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_COMPRESS_DATA,
                                    "compress data failed",
                                        false))
                                    .cache();
                            }
                            if (changed != null) {
                                changed.onCompressComplete(new BinaryCompressResultInfo(dataUploadInfo, resp.getData(), encrypteInfos[0]));
                            }
                            localUploadFileMetadatas[0] = resp.getData();
                            // Copies the upload id of the produced zip into the business metadata,
                            // which is later serialized into the metadata archive.
                            dataUploadInfo.getMetadata().setUploadId(localUploadFileMetadatas[0].getUploadId());
                            // Hands off to the overload that works from an already compressed
                            // result, passing the same progress listener.
                            return uploadFiles(new BinaryCompressResultInfo(dataUploadInfo, localUploadFileMetadatas[0], encrypteInfos[0]), changed);
                        }
                );
    }

    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo binaryCompressResultInfo, OnBinaryUploadProgressChanged changed) {
        // Null input fails immediately with the assume-file error code.
        if (binaryCompressResultInfo == null) {
            return Observable.just(
                new DataUploadResultResp(
                    ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_ASSUME_FILE, "binaryCompressResultInfo is empty", false)).cache();
        }
        LocalUploadFileMetadata[] localUploadFileMetadatas = {binaryCompressResultInfo.getLocalUploadFileMetadata()};
        PackagingEncrypteInfo[] encrypteInfos = {binaryCompressResultInfo.getPackagingEncrypteInfo()};
        return Observable.just(binaryCompressResultInfo).flatMap(
            resp -> {
                // Built inside flatMap, so the metadata is created only on subscription. The
                // encrypt flag comes from the business upload info.
                UploadBinaryFileMetadata uploadBinaryFileMetadata = new UploadBinaryFileMetadata(
                        localUploadFileMetadatas[0].getFileName(), localUploadFileMetadatas[0].getContentLength(),
                        localUploadFileMetadatas[0].getContentSignature(),
                        localUploadFileMetadatas[0].getContentType(), binaryCompressResultInfo.getDataUploadInfo().isEncrypt());
                // Requests attachment info for the zip's upload id; its storage info supplies the
                // object key used below.
                return dataUploadService.getAttachmentsInfo(localUploadFileMetadatas[0].getUploadId(),
                        uploadBinaryFileMetadata);
            }
        )
                // get the file info completed
                .flatMap(
                        assumedResp -> {
                            if (!assumedResp.getSuccess()) {
                                return Observable.just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_ASSUME_FILE,
                                    "get attachement file info failed",
                                        false))
                                    .cache();
                            }
                            BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo = assumedResp.getData();
                            // The object key must be stored before uploadFileMetadata serializes
                            // the metadata to JSON, so that it is part of the uploaded metadata.
                            binaryCompressResultInfo.getDataUploadInfo().getMetadata().setObjectKey(binaryDataUploadAssumedInfo.getStorageInfo().getObjectKey());
                            // The attachment info is passed as an already-completed AssumedResp
                            // stream, so no second request for upload info is made here.
                            return resumableUpload(
                                    Observable.just(new AssumedResp().setData(binaryDataUploadAssumedInfo)),
                                    localUploadFileMetadatas[0], new UploadProgressListener() {
                                        @Override
                                        public void onUploadStart(long totalSize) {

                                        }

                                        @Override
                                        public void onUploadProgressChanged(long currentSize, int totalSize) {
                                            if (changed != null) {
                                                // Reports binary upload progress under the packaging
                                                // upload id, the same id used for compression
                                                // progress.
                                                changed.onUploadBinaryProgressChanged(new BinaryProgressStatus(binaryCompressResultInfo.getPackagingEncrypteInfo().getUploadId(),
                                                    (int) currentSize, totalSize));
                                            }
                                        }

                                        @Override
                                        public void onUploadCompleted(long totalSize) {

                                        }

                                        @Override
                                        public void onUploadFailed(long errorCode, String erroMsg) {

                                        }

                                        @Override
                                        public boolean isUploadCanceled() {
                                            // The upload is never cancelled through this listener.
                                            return false;
                                        }
                                    }
                            );

                        }
                )
                .flatMap(resumableUploadResp -> {
                    // A failed binary upload is passed on unchanged, and the metadata upload is
                    // skipped.
                    if (!resumableUploadResp.getSuccess()) {
                        return Observable.just(resumableUploadResp).cache();
                    }
                    return uploadFileMetadata(encrypteInfos[0], binaryCompressResultInfo.getDataUploadInfo());
                })
                .flatMap(
                        resumableUploadResp -> {
                            // delete the local zip files
                            if (resumableUploadResp.getSuccess()) {
                                // The zips are deleted only after the metadata upload succeeds:
                                // first the binary zip, then the metadata zip whose path comes
                                // from the upload response. On failure both stay on disk.
                                StandardStorageCharsets.deleteZipFile(localUploadFileMetadatas[0].getFilePath());
                                StandardStorageCharsets.deleteZipFile(resumableUploadResp.getData().getFilePath());
                            }
                            return Observable.just(resumableUploadResp).cache();
                        }
                );
    }

    /**
     * Packs the business metadata as one JSON file, compresses it with the same packaging info and
     * encrypt flag as the binary, and uploads it with no progress listener.
     */
    private Observable<DataUploadResultResp> uploadFileMetadata(
            PackagingEncrypteInfo packagingEncrypteInfo, BinaryDataUploadInfo dataUploadInfo) {
        Archive metadataArchive = new Archive(bridgeConfig.getProjectCode());
        DateTime zipCreateTime = DateTime.now();
        // The file is named after the metadata name plus .json, so a name of sleep gives
        // sleep.json. It holds the metadata's full fastjson serialization and the current time.
        JsonArchiveFile jsonArchiveFile = new JsonArchiveFile(
                dataUploadInfo.getMetadata().getName() + ".json",
                dataUploadInfo.getMetadata().getName(),
                dataUploadInfo.getMetadata().getVersion(),
                zipCreateTime,
                JSON.toJSONString(dataUploadInfo.getMetadata()),
                null);
        metadataArchive.add(jsonArchiveFile);
        return compressService.compression2Zip(packagingEncrypteInfo, metadataArchive, false, null,
                dataUploadInfo.isEncrypt())
                .flatMap(
                        resp -> {
                            if (!resp.getSuccess()) {
                                return Observable.just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_COMPRESS_METADATA,
                                    "compress metadata failed",
                                        false))
                                    .cache();
                            }
                            return resumableUpload(resp.getData(), null);

                        }
                )
                .onErrorResumeNext((Throwable e) -> Observable
                        .just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_UPLOAD_METADATA, "upload binary metadata failed", false)).cache());
    }
}
