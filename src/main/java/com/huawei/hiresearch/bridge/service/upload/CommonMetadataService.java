/*
 * Turns sensor data or metadata objects into one JSON array and uploads it to the server as a
 * compressed file. Before the JSON is built, items without a unique id may get one, as set by a
 * HiResearchRemoveDuplication annotation on the data class. The upload is a chain of Rx steps:
 * check the metadata fields, fetch packaging info, zip the JSON, upload it in resumable parts,
 * report the result, and map everything to one HttpMessageResponse. When a step fails, it wraps
 * the code and message into the next step's response type with success false, so the error flows
 * through to the end. The optional progress listener gets compress and upload progress under the
 * same upload id.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnMetadataUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.PackagingEncrypteResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.CompressService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.MsgCode;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.IMetadataConvert;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 通用上传metadata类
 *
 */
public class CommonMetadataService extends BaseFileUploadService {
    /**
     * Log tag, used when a field value can't be read while building unique ids.
     */
    private String TAG = CommonMetadataService.class.getSimpleName();

    /**
     * 构造函数
     *
     * @param context Context
     */
    public CommonMetadataService(Context context,
        CommonService commonService,
        BridgeService bridgeService,
        AuthenticationService authenticationService,
        DataUploadService dataUploadService,
        CompressService compressService,
        BridgeConfig bridgeConfig) {
        // The base class gets every service except the compress service, and this class also keeps
        // its own references in the fields below.
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Only compressService is unknown to the base class; the zip step needs it.
     */
    private final CommonService commonService;
    private final BridgeService bridgeService;
    private final AuthenticationService authenticationService;
    private final DataUploadService dataUploadService;
    private final CompressService compressService;
    private final BridgeConfig bridgeConfig;

    /**
     * sensor data upload
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(T data,
        OnMetadataUploadProgressChanged progressListener) {

        // IMetadataConvert is tested first, so a datum that implements both interfaces uses the
        // no-argument convert. The Ext variant gets the current health code.
        if (data != null && (data instanceof IMetadataConvert || data instanceof IMetadataConvertExt)) {
            List<? extends HiResearchBaseMetadata> hiResearchBaseMetadataList = data instanceof IMetadataConvert
                ? ((IMetadataConvert)data).convert() : ((IMetadataConvertExt)data).convert(authenticationService.getHealthCode());
            return upload(hiResearchBaseMetadataList, progressListener);
        }

        // The error comes back as a cached single-item Observable rather than an Rx error, so
        // callers always receive a response object.
        return Observable.just(
            new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_EMPTY), ResManager.getString(MsgCode.METADATA_ERROR_EMPTY), false))
            .cache();
    }

    /**
     * sensor data upload
     */
    public <T extends SensorData> Observable<HttpMessageResponse> uploadSensorData(List<T> data,
        OnMetadataUploadProgressChanged progressListener) {

        // A null or empty list, or an item that implements neither converter, gives the same
        // unsuccessful 5100 response as the single-item overload.
        if (data != null && data.size() >= 1) {
            // Converted records from all items go into one list, so the whole batch is uploaded as
            // a single JSON file.
            List<HiResearchBaseMetadata> hiResearchBaseMetadataList = new ArrayList<>();
            for (T datum : data) {
                if (datum instanceof IMetadataConvert) {
                    hiResearchBaseMetadataList.addAll(((IMetadataConvert)datum).convert());
                } else if (datum instanceof IMetadataConvertExt) {
                    hiResearchBaseMetadataList.addAll(((IMetadataConvertExt)datum).convert(authenticationService.getHealthCode()));
                } else {
                    // One unconvertible item rejects the whole batch before any conversion result
                    // is uploaded.
                    return Observable.just(
                        new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_EMPTY), ResManager.getString(MsgCode.METADATA_ERROR_EMPTY), false))
                        .cache();
                }
            }
            return upload(hiResearchBaseMetadataList, progressListener);
        }

        return Observable.just(
            new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_EMPTY), ResManager.getString(MsgCode.METADATA_ERROR_EMPTY), false))
            .cache();
    }

    /**
     * A single record still goes through list preprocessing, so the uploaded JSON is always an
     * array.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(T data,
        OnMetadataUploadProgressChanged progressListener) {
        if (data == null) {
            return Observable.just(
                new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_EMPTY), ResManager.getString(MsgCode.METADATA_ERROR_EMPTY), false))
                .cache();
        }

        // 数据预处理
        List<T> dataList = preprocessingData(data);
        // Serialization comes after preprocessing so that generated unique ids are in the JSON.
        String jsonData = JSON.toJSONString(dataList);
        return upload((Class<T>)data.getClass(), jsonData, progressListener);
    }

    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(List<T> dataList, OnMetadataUploadProgressChanged progressListener) {
        if (dataList == null || dataList.size() < 1) {
            return Observable.just(
                new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_EMPTY), ResManager.getString(MsgCode.METADATA_ERROR_EMPTY), false))
                .cache();
        }

        // 数据预处理
        List<T> handledDataList = preprocessingData(dataList);
        String jsonData = JSON.toJSONString(handledDataList);
        // Metadata info comes from the runtime class of the first element only, and it describes
        // the whole list.
        return upload((Class<T>)dataList.get(0).getClass(), jsonData, progressListener);
    }

    /**
     * Runs the upload chain for JSON that has already been serialized; clsObj supplies the name,
     * version and meta type.
     */
    private <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> upload(Class<T> clsObj, String jsonData,
        OnMetadataUploadProgressChanged progressListener) {
        // 构造上传文件信息
        HiResearchMetadataInfo hiResearchMetadataInfo = getHiResearchMetadataInfo(clsObj);
        String metaType = hiResearchMetadataInfo.getMetaType();
        // An empty meta type becomes null before it reaches the field check and the archive entry.
        if (Strings.isNullOrEmpty(metaType)) {
            metaType = null;
        }

        final String finalMetaType = metaType;
        // One-element arrays let later lambdas read values that earlier steps set, since captured
        // locals must be effectively final.
        final PackagingEncrypteInfo[] mPackagingEncrypteInfo = new PackagingEncrypteInfo[]{null};
        final DataUploadResultResp[] mDataUploadResultResp = new DataUploadResultResp[]{null};

        // The field check returns no status code, so a failure here uses the default status code
        // along with the check's own code and message.
        return getHiResearchMetadataFields(clsObj, hiResearchMetadataInfo, finalMetaType).flatMap(httpMessageResponse -> {
            if (!httpMessageResponse.getSuccess()) {
                return Observable.just(new PackagingEncrypteResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, httpMessageResponse.getCode(), httpMessageResponse.getMessage(),
                    false)).cache();
            }
            return dataUploadService.getPackagingEncrypteInfo();
        }).flatMap(packagingEncrypteResp -> {
            if (!packagingEncrypteResp.getSuccess()) {
                return Observable
                    .just(new UploadFileResp(packagingEncrypteResp.getStatusCode(),
                        packagingEncrypteResp.getCode(), packagingEncrypteResp.getMessage(), false))
                    .cache();
            }
            // Kept for the compress-complete callback, the upload progress ids and the final
            // uploadComplete call.
            mPackagingEncrypteInfo[0] = packagingEncrypteResp.getData();
            String uploadId = mPackagingEncrypteInfo[0].getUploadId();
            // 只压缩一个json文件
            Archive archive = new Archive(bridgeConfig.getProjectCode());
            // The collection date is the moment of upload, not when the data was measured.
            DateTime collectionDate = DateTime.now();
                // The archive holds one entry, named after the metadata name; a name such as
                // "steps" gives "steps.json".
                archive.add(new JsonArchiveFile(hiResearchMetadataInfo.getName() + ".json", hiResearchMetadataInfo.getName(),
                    hiResearchMetadataInfo.getVersion(), collectionDate, jsonData, finalMetaType));
            // The callback only forwards progress. The success and failure of compression arrive
            // through the returned Observable, so the empty onSuccess and onFail don't affect the
            // chain.
            return compressService.compression2Zip(mPackagingEncrypteInfo[0], archive, false, new OnProgressChangeListener<ArchiveInfo>() {
                @Override
                public void onProgress(int current, int maxValue) {
                    if (progressListener != null) {
                        progressListener.onCompressProgress(new BinaryProgressStatus(uploadId, current, maxValue));
                    }
                }

                @Override
                public void onSuccess(ArchiveInfo message) {

                }

                @Override
                public void onFail(Throwable error) {
                }
            }, true);
        }).flatMap(uploadFileResp -> {
            // A failed compression skips the upload, and its failure moves on as a
            // DataUploadResultResp.
            if (!uploadFileResp.getSuccess()) {
                return Observable
                    .just(new DataUploadResultResp(uploadFileResp.getStatusCode(),
                        uploadFileResp.getCode(), uploadFileResp.getMessage(), false))
                    .cache();
            }
            LocalUploadFileMetadata localUploadFileMetadata = uploadFileResp.getData();
            if (progressListener != null) {
                progressListener.onCompressComplete(new MetadataCompressResultInfo(mPackagingEncrypteInfo[0], localUploadFileMetadata));
            }
            // The upload request describes the zip the compressor produced, using its name,
            // length, signature and content type.
            UploadFileMetadata uploadFileMetadataParam = new UploadFileMetadata(localUploadFileMetadata.getFileName(), localUploadFileMetadata.getContentLength(),
                localUploadFileMetadata.getContentSignature(), localUploadFileMetadata.getContentType());
            return resumableUpload(
                dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(), uploadFileMetadataParam),
                    localUploadFileMetadata, new UploadProgressListener() {
                    @Override
                    public void onProgress(UploadProgressStatus progressStatus) {
                        if (progressListener != null && progressStatus != null) {
                            // Upload progress carries the packaging upload id, the same id used
                            // for compress progress, so listeners can match the two phases.
                            progressListener.onUploadProgress(new BinaryProgressStatus(mPackagingEncrypteInfo[0].getUploadId(),
                                progressStatus.getCurrentValue(), progressStatus.getMaxValue()));
                        }
                    }
                });
        }).flatMap(dataUploadResultResp -> {
            // Saved because the next step replaces the upload result with the uploadComplete
            // response, and the last step still needs it.
            mDataUploadResultResp[0] = dataUploadResultResp;
            // The local zip is deleted only after a successful upload; after a failure it stays on
            // disk.
            if (dataUploadResultResp.getSuccess()) {
                // 上传文件成功, 删除本地临时文件
                deleteZipFile(null, dataUploadResultResp.getData());
            }
            // The packaging info is null only when fetching it failed. Then no upload was started,
            // and nothing is reported to the server.
            if (mPackagingEncrypteInfo[0] != null) {
                // 通知二进制上传结果
                return dataUploadService.uploadComplete(mPackagingEncrypteInfo[0].getUploadId(),
                    dataUploadResultResp.getData() == null ? null : dataUploadResultResp.getData().getRequestId(), dataUploadResultResp.getCode(), dataUploadResultResp.getMessage());
            } else {
                return Observable.just(new HttpMessageResponse(dataUploadResultResp.getStatusCode(), dataUploadResultResp.getCode(), dataUploadResultResp.getMessage(),
                    false)).cache();
            }
        }).flatMap(httpMessageResponse -> {
            // A failed uploadComplete call takes priority over the upload's own outcome.
            if (!httpMessageResponse.getSuccess()) {
                return Observable.just(httpMessageResponse).cache();
            }

            // Otherwise an upload failure is reported as the result. Only when both succeeded does
            // the caller get a default-constructed response.
            DataUploadResultResp dataUploadResultResp = mDataUploadResultResp[0];
            if (!dataUploadResultResp.getSuccess()) {
                return Observable.just(new HttpMessageResponse(dataUploadResultResp.getStatusCode(), dataUploadResultResp.getCode(), dataUploadResultResp.getMessage(),
                    false)).cache();
            }
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    /**
     * 数据预处理
     *
     * @param data 原始数据
     */
    private <T extends HiResearchBaseMetadata> List<T> preprocessingData(T data) {
        // A null record yields an empty list, not null.
        List<T> dataList = new ArrayList<>();
        if (data == null) {
            return dataList;
        }

        dataList.add(data);
        return preprocessingData(dataList);
    }

    private <T extends HiResearchBaseMetadata> List<T> preprocessingData(List<T> dataList) {
        // Data classes without the deduplication annotation are returned unchanged, and no ids are
        // generated.
        HiResearchRemoveDuplication annotation = getRemoveDupAnno(dataList);
        if (annotation == null) {
            return dataList;
        }

        // An empty primaryKey gives every record without an id the same value, the health code.
        if (Strings.isNullOrEmpty(annotation.primaryKey())) {
            return setPrimaryKeyWithData(dataList, authenticationService.getHealthCode());
        } else {
            // Otherwise the id is built from the named fields, with the health code as an optional
            // prefix.
            return setPrimaryKeyWithField(dataList, annotation.primaryKey(), annotation.useHealthCode());
        }
    }

    private <T extends HiResearchBaseMetadata> List<T> setPrimaryKeyWithField(List<T> dataList, String primaryKey,
        boolean useHealthCode) {
        // Null input yields a new empty list, so callers always receive a list.
        if (dataList == null) {
            return new ArrayList<>();
        }

        // 获取数据类所有属性
        Field[] fields = dataList.get(0).getClass().getDeclaredFields();
        if (fields == null) {
            return dataList;
        }

        // 获取标识字段
        List<Field> mFields = new ArrayList<>();
        // primaryKey is a comma-separated list, trimmed per name; "time, value" matches the fields
        // time and value. Matches are kept in field declaration order, not key order.
        String[] texts = primaryKey.split(",");
        for (Field field : fields) {
            for (String text : texts) {
                if (field.getName().equals(text.trim())) {
                    field.setAccessible(true);
                    mFields.add(field);
                    break;
                }
            }
        }
        // If no named field exists on the class, ids are left untouched.
        if (mFields.isEmpty()) {
            // 标识字段不存在
            return dataList;
        }

        // The health code is read once for the whole list.
        String healthCode = authenticationService.getHealthCode();
        for (T data : dataList) {
            // 若uniqueid已填写, 则不再生成uniqueid
            if (Strings.isNullOrEmpty(data.getUniqueid())) {
                // Each record gets its own buffer, so a failed read affects only that record.
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (useHealthCode) {
                        // With useHealthCode, ids become user-specific; without it, equal field
                        // values give equal ids across users.
                        stringBuffer.append(healthCode);
                    }
                    for (Field field : mFields) {
                        // Values are joined with no separator, and a null field becomes "null";
                        // health code "H1", time 5 and value null give "H15null".
                        stringBuffer.append(String.valueOf(field.get(data)));
                    }
                    // The buffer is empty only when no health code was added and every field
                    // printed as an empty string; the id then stays unset.
                    if (stringBuffer.length() > 0) {
                        data.setUniqueid(stringBuffer.toString());
                    }
                } catch (IllegalAccessException e) {
                    // The error is only logged. The record keeps its empty id, and the remaining
                    // records are still processed.
                    Logger.e(TAG, "setPrimaryKeyWithField",
                            "failed to get field value:" + e.toString());
                }
            }
        }
        return dataList;
    }

    /**
     * Every record without an id gets the given health code, so records with no id all share one.
     */
    private <T extends HiResearchBaseMetadata> List<T> setPrimaryKeyWithData(List<T> dataList, String healthCode) {
        if (dataList == null) {
            return new ArrayList<>();
        }

        for (T data : dataList) {
            // 若uniqueid已填写, 则不再生成uniqueid
            if (Strings.isNullOrEmpty(data.getUniqueid())) {
                // Ids already set by the caller are never overwritten.
                data.setUniqueid(healthCode);
            }
        }
        return dataList;
    }
}
