/*
 * Routes research-data uploads to the upload services that do the compression, metadata and
 * transfer work. The constructor builds one CompressService, then three upload services that share
 * it along with the injected common, bridge, authentication and data-upload services and the
 * config. Sensor-data and metadata uploads go to CommonMetadataService and attachment uploads to
 * AttatchmentMetaDataService. The deprecated checking, archiving and file-upload calls go to
 * DeprecatedUploadService or CompressService. abort visits the three upload services one after
 * another, so an upload with a given tag is stopped in whichever of them it runs.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.UploadDataTypeCheckResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.service.upload.AttatchmentMetaDataService;
import com.huawei.hiresearch.bridge.service.upload.CommonMetadataService;
import com.huawei.hiresearch.bridge.service.upload.DeprecatedUploadService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.security.data.Archive;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * bridge数据的provider
 */
public class BridgeDataProvider extends SignatureVerify {
    /**
     * 公共service
     */
    private final CommonService commonService;
    /**
     * 桥接service
     */
    private final BridgeService bridgeService;

    /**
     * 认证service
     */
    private final AuthenticationService authenticationService;

    /**
     * 压缩service
     */
    private final CompressService compressService;
    /**
     * 数据上传service
     */
    private final DataUploadService dataUploadService;

    /**
     * 带有附件的元数据service
     */
    private final AttatchmentMetaDataService attatchmentMetaDataService;

    /**
     * 一般元数据service
     */
    private final CommonMetadataService commonMetadataService;

    /**
     * 已废弃接口使用的上传service
     */
    private final DeprecatedUploadService deprecatedUploadService;

    /**
     * 桥接配置config
     */
    private final BridgeConfig bridgeConfig;


    /**
     * Keeps the injected services and builds the others, so each provider instance gets its own
     * CompressService and its own three upload services.
     */
    public BridgeDataProvider(Context context, AuthenticationService authenticationService, CommonService commonService, BridgeService bridgeService,
            DataUploadService dataUploadService, BridgeConfig bridgeConfig) {
        super(context);
        this.bridgeConfig = bridgeConfig;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        // The compressor must be assigned before the three upload services are built, because each
        // of them takes it as a constructor argument.
        this.compressService = new CompressService(dataUploadService, bridgeService, bridgeConfig);
        this.dataUploadService = dataUploadService;
        // All three upload services receive the same context, services, compressor and config, so
        // they work against one shared set of collaborators.
        this.attatchmentMetaDataService = new AttatchmentMetaDataService(context, commonService, bridgeService, authenticationService, dataUploadService, compressService, this.bridgeConfig);
        this.commonMetadataService = new CommonMetadataService(context, commonService, bridgeService, authenticationService, dataUploadService, compressService, this.bridgeConfig);
        this.deprecatedUploadService = new DeprecatedUploadService(context, commonService, bridgeService, authenticationService, dataUploadService, compressService, this.bridgeConfig);
    }

    /**
     * 上传数据
     *
     * @param sensorData                    数据
     * @param onMetadataUploadProgressChanged 进度变化
     * @param <T>                           数据的泛型
     * @return 上传的结果
     */
    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(T sensorData, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // The single-item overload and the list overload below both go to uploadSensorData on the
        // common metadata service; only the argument shape differs.
        return commonMetadataService.uploadSensorData(sensorData, onMetadataUploadProgressChanged);
    }

    /**
     * 上传数据
     *
     * @param sensorDatas                   数据
     * @param onMetadataUploadProgressChanged 进度改变监听
     * @param <T>                           数据的泛型
     * @return 上传结果
     */
    @SignatureTrace
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSportHealth(List<T> sensorDatas, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        return commonMetadataService.uploadSensorData(sensorDatas, onMetadataUploadProgressChanged);
    }

    /**
     * 上传数据
     *
     * @param sensorData                    数据
     * @param onMetadataUploadProgressChanged 进度改变监听
     * @param <T>                           数据的泛型
     * @return 上传结果
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T sensorData, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        // Generic metadata goes through the service's upload method, while the sensor-data
        // overloads above use uploadSensorData.
        return commonMetadataService.upload(sensorData, onMetadataUploadProgressChanged);
    }

    /**
     * 上传数据
     *
     * @param sensorDatas                   数据
     * @param onMetadataUploadProgressChanged 进度改变监听
     * @param <T>                           数据的泛型
     * @return 上传结果
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> sensorDatas, OnMetadataUploadProgressChanged onMetadataUploadProgressChanged) {
        return commonMetadataService.upload(sensorDatas, onMetadataUploadProgressChanged);
    }

    /**
     * 上传带附件的数据
     *
     * @param metadata                          数据元数据
     * @param onAttatchmentUploadProgressChanged 进度改变监听
     * @param isNeedEncrypt                     是否需要加密
     * @param <T>                               数据的泛型
     * @return 上传结果
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata,
                                                                                                   OnAttatchmentUploadProgressChanged onAttatchmentUploadProgressChanged, boolean isNeedEncrypt) {
        // Unlike the overload below, no earlier compression result is supplied, so the service
        // gets only the metadata, the listener and the encryption flag.
        return attatchmentMetaDataService.uploadWithAttachment(metadata, onAttatchmentUploadProgressChanged, isNeedEncrypt);
    }

    /**
     * 上传带附件的数据，使用已有的附件压缩结果
     *
     * @param metadata                          数据元数据
     * @param compressCacheResults              缓存的数据
     * @param onAttatchmentUploadProgressChanged 进度改变监听
     * @param isNeedEncrypt                     是否需要加密
     * @param <T>                               数据的泛型
     * @return 上传结果
     */
    @SignatureTrace
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata, AttatchmentCompressResults compressCacheResults,
                                                                                                   OnAttatchmentUploadProgressChanged onAttatchmentUploadProgressChanged, boolean isNeedEncrypt) {
        // Routed to uploadWithAttachment1, the variant that also takes the cached
        // AttatchmentCompressResults.
        return attatchmentMetaDataService.uploadWithAttachment1(metadata, compressCacheResults, onAttatchmentUploadProgressChanged, isNeedEncrypt);
    }

    /**
     * 终止上传
     *
     * @param tag 上传的标签名
     * @return 返回值
     * @throws IOException IO异常
     */
    public Observable<Boolean> abort(String tag) throws IOException {
        // The three aborts run strictly in sequence: the attachment service is asked only after
        // the common service's Observable emits, and the deprecated service only after that. Each
        // flatMap ignores the Boolean it receives, so the returned value is the deprecated
        // service's answer alone. If an earlier step errors or completes without emitting, the
        // later services are never asked to abort.
        return commonMetadataService
                .abort(tag)
                .flatMap(abortTask -> {
                    return attatchmentMetaDataService.abort(tag);
                })
                .flatMap(abortTask -> {
                    return deprecatedUploadService.abort(tag);
                });
    }

    /**
     * Forwards the type name, version and class unchanged to the deprecated service.
     */
    @Deprecated
    public <T> Observable<UploadDataTypeCheckResultResp> checkUpladDataTyeByMetadata(String dataType, String version, Class<T> metadataTypeClass) {
        return deprecatedUploadService.checkUpladDataTyeByMetadata(dataType, version, metadataTypeClass);
    }

    @Deprecated
    public Observable<UploadFileResp> JsonArchiveFile(Archive archive) {
        // Follows the same zip path as compressionAnsewer2Zip but with isQuestion false; the two
        // methods differ only in this flag.
        return compression2Zip(archive, false);
    }

    @Deprecated
    public Observable<UploadFileResp> compressionAnsewer2Zip(Archive archive) {
        return compression2Zip(archive, true);
    }

    @SignatureTrace
    @Deprecated
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion) {
        // The null and true arguments are fixed here, so callers of this method cannot change
        // them.
        return compressService.compression2Zip(archive, isQuestion, null, true);
    }

    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryCompressResultInfo compressResultInfo, OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        // The two uploadFiles overloads differ only in input type, a compression result or a
        // prepared upload info, and both go to the deprecated service.
        return deprecatedUploadService.uploadFiles(compressResultInfo, onBinaryUploadProgressChanged);
    }

    @Deprecated
    public Observable<DataUploadResultResp> uploadFiles(BinaryDataUploadInfo binaryDataUploadInfo, OnBinaryUploadProgressChanged onBinaryUploadProgressChanged) {
        return deprecatedUploadService.uploadFiles(binaryDataUploadInfo, onBinaryUploadProgressChanged);
    }

    @SignatureTrace
    @Deprecated
    public Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        // Takes an UploadProgressListener instead of the On...Changed listeners used by the other
        // uploads, and forwards it unchanged.
        return deprecatedUploadService.resumableUpload(localUploadFileMetadata, uploadProgressListener);
    }
}
