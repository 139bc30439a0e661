/*
 * Shared upload support for subclasses. The assumed-storage response picks a cloud adapter for
 * each upload, and that adapter is recorded by upload id so abort can close it later. A metadata
 * class is turned into serialization field descriptors by reflection and matched against the
 * server's topic record schema, which supplies the field types. Helpers delete temporary zip
 * files, build missing-field messages and read class-level annotations. adapterMap is the only
 * state shared between calls; resumableUpload writes it, abort reads and removes from it, and both
 * do so under lockObj.
 */
package com.huawei.hiresearch.bridge.service.upload;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.upload.ObsDataAdapter;
import com.huawei.hiresearch.bridge.adapter.stub.AliyunDataAdapter;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.bridge.util.MsgCode;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchDataType;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFileUploadService {
    /**
     * Static, so one lock is shared by every instance of every subclass, even though each instance
     * has its own adapterMap.
     */
    private static final Object lockObj = new Object();
    private final AuthenticationService authenticationService;
    private final BridgeConfig bridgeConfig;
    private final BridgeService bridgeService;
    private final CommonService commonService;
    private final DataUploadService dataUploadService;
    /**
     * Maps upload id to the adapter running that upload. Only resumableUpload (replace) and abort
     * (remove) change it, so an entry stays after its upload finishes until it is aborted or
     * replaced by the same id.
     */
    private Map<String, DataAdapter> adapterMap = new HashMap<>();

    public BaseFileUploadService(CommonService commonService, BridgeService bridgeService, AuthenticationService authenticationService, DataUploadService dataUploadService, BridgeConfig bridgeConfig) {
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Each AssumedResp the source emits is flat-mapped into an upload result. A failed response
     * becomes a failed DataUploadResultResp that keeps its status code, code and message. A
     * successful one chooses an adapter, registers it under the file's upload id and hands off to
     * the adapter's own resumable upload.
     */
    public Observable<DataUploadResultResp> resumableUpload(Observable<AssumedResp> observable, LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        if (observable != null && localUploadFileMetadata != null) {
            return observable.flatMap(assumedResp -> {
                if (!assumedResp.getSuccess()) {
                    // Cached so that late or repeated subscribers get the same single failure
                    // result without rebuilding it.
                    return Observable.just(new DataUploadResultResp(assumedResp.getStatusCode(), assumedResp.getCode(), assumedResp.getMessage(), false)).cache();
                }

                DataUploadAssumedInfo assumedRespData = assumedResp.getData();
                DataAdapter dataAdapter;
                // The exact, case-sensitive string "aliyun" selects the Aliyun adapter; any other
                // cloud type, including a differently cased one, falls through to the OBS adapter.
                if (assumedRespData.getStorageInfo().getCloudType().equals("aliyun")) {
                    dataAdapter = new AliyunDataAdapter(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
                } else {
                    dataAdapter = new ObsDataAdapter(bridgeConfig);
                }

                // Any adapter registered earlier for the same upload is replaced
                String uploadId = localUploadFileMetadata.getUploadId();
                // Locked because abort may read and remove entries for the same id from another
                // thread while this mapping runs.
                synchronized (lockObj) {
                    if (adapterMap.containsKey(uploadId)) {
                        adapterMap.remove(uploadId);
                    }

                    adapterMap.put(uploadId, dataAdapter);
                }

                // The adapter's observable becomes the caller's result, so progress and completion
                // come entirely from the chosen adapter.
                return dataAdapter.resumableUpload(localUploadFileMetadata, assumedRespData, uploadProgressListener);
            });
        }

        // Reached when either the source observable or the file metadata is null; no adapter is
        // created or registered in that case.
        return Observable.just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_ASSUME_FILE, "obsAssumedResp is empty", false)).cache();
    }

    /**
     * The name defaults to the class's simple name and the version to "1"; a HiResearchMetadata
     * annotation, when present, replaces both and also supplies metaType. For example, an
     * unannotated class Sleep yields ("Sleep", "1") with no metaType set.
     */
    public HiResearchMetadataInfo getHiResearchMetadataInfo(Class<? extends HiResearchBaseMetadata> cls) {
        if (cls == null) {
            return null;
        } else {
            HiResearchMetadataInfo result = new HiResearchMetadataInfo(cls.getSimpleName(), "1");
            Annotation[] annotations = cls.getAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof HiResearchMetadata) {
                        HiResearchMetadata anno = (HiResearchMetadata) annotation;
                        result.setName(anno.name());
                        result.setVersion(anno.version());
                        result.setMetaType(anno.metaType());
                        return result;
                    }
                }
            }
            return result;
        }
    }

    /**
     * The topic schema is fetched for the info's name and version and the given metaType, and each
     * non-reserved schema record is matched by name to a field of cls. The result list follows the
     * schema's order, not the class's field order, and holds only the matched fields.
     */
    public Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> getHiResearchMetadataFields(Class<? extends HiResearchBaseMetadata> cls, HiResearchMetadataInfo hiResearchMetadataInfo, String metaType) {
        if (hiResearchMetadataInfo == null || cls == null) {
            return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(null, ReturnCode.ERROR_ASSUME_FILE, "paramert is error", false)).cache();
        }

        return bridgeService.getTopicInfo(hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(), metaType).flatMap(topicInfoResp -> {
            Boolean resultSuccess = topicInfoResp.getSuccess();

            if (resultSuccess) {
                List<String> errorFieldNameList = new ArrayList<>();
                List<HiReseaerchMetadataSerializeField> result = new ArrayList<>();

                // getDeclaredFields returns only fields declared on cls itself, so fields
                // inherited from a superclass can never satisfy a schema record.
                Field[] fields = cls.getDeclaredFields();
                Map<String, HiReseaerchMetadataSerializeField> fieldMap = new HashMap<>();
                if (fields != null) {
                    for (Field field : fields) {
                        HiReseaerchMetadataSerializeField serializeField = getMetadataSerializeField(field);
                        // When two fields map to the same serialized name, the first one
                        // reflection returns is kept and the later one is ignored.
                        if (!fieldMap.containsKey(serializeField.getSerializeFieldName())) {
                            fieldMap.put(serializeField.getSerializeFieldName(), serializeField);
                        }
                    }
                }

                TopicInfo topicInfo = topicInfoResp.getData();
                List<FieldSchemaMetadata> records = topicInfo.getRecordSchema();
                for (FieldSchemaMetadata fieldSchemaMetadata : records) {
                    if (fieldSchemaMetadata.getReserved()) {
                        continue;
                    }

                    // Matching stops at the first missing field, so the error message names
                    // exactly one field. For schema [a, b, c] against a class lacking b and c, the
                    // list ends as [b].
                    if (!fieldMap.containsKey(fieldSchemaMetadata.getName())) {
                        errorFieldNameList.add(fieldSchemaMetadata.getName());
                        break;
                    }

                    HiReseaerchMetadataSerializeField serializeField = fieldMap.get(fieldSchemaMetadata.getName());
                    // The server's schema type overwrites the type derived from the Java field,
                    // including the ATTACHMENT type set from the annotation. The subtype is
                    // refreshed only for ARRAY; otherwise the Java-derived subtype is kept.
                    int fieldType = HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getType());
                    serializeField.setFieldType(fieldType);
                    if (fieldType == HiResearchDataType.ARRAY) {
                        serializeField.setSubType(HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getSubType()));
                    }
                    result.add(serializeField);
                }

                if (errorFieldNameList.size() > 0) {
                    String message = ResManager.getString(MsgCode.METADATA_ERROR_FIELD_MISSING);
                    message = formatMessage(message, errorFieldNameList);
                    return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(String.valueOf(MsgCode.METADATA_ERROR_FIELD_MISSING), message, false)).cache();
                }

                MessageDataResponse<List<HiReseaerchMetadataSerializeField>> data = new MessageDataResponse<>();
                data.setData(result);
                return Observable.just(data).cache();
            } else {
                // When the business code still reads as success but the call failed, the status
                // code is reported as the code instead, so the caller never sees a success code on
                // a failed response.
                String code = ReturnCode.SUCCESS_CODE.equals(topicInfoResp.getCode()) ? String.valueOf(topicInfoResp.getStatusCode()) : topicInfoResp.getCode();
                return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(code, topicInfoResp.getMessage(), false)).cache();
            }
        });
    }

    /**
     * Both the field name and the serialized name start as the Java field name, and the type is
     * converted from the declared Java type. A field declared exactly as List takes its subtype
     * from the first generic argument when that argument is a concrete class: List<Integer> gets
     * Integer's code, while List<T> or List<List<X>> leaves the subtype unset.
     */
    public HiReseaerchMetadataSerializeField getMetadataSerializeField(Field field) {
        if (field == null) {
            return null;
        }

        HiReseaerchMetadataSerializeField result = new HiReseaerchMetadataSerializeField();
        result.setFieldName(field.getName());
        result.setSerializeFieldName(field.getName());
        result.setFieldType(HiResearchMetadataTypeConvertor.convert(field.getType()));

        if (List.class.equals(field.getType())) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) type;
                Type[] typeArguments = pt.getActualTypeArguments();
                if (typeArguments != null && typeArguments.length > 0 && typeArguments[0] instanceof Class) {
                    result.setSubType(HiResearchMetadataTypeConvertor.convert((Class<?>) typeArguments[0]));
                }
            }
        }

        // Only the first HiResearchField or HiResearchAttachmentField found is applied, and an
        // empty annotation name keeps the Java field name.
        Annotation[] annotations = field.getAnnotations();
        if (annotations != null) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof HiResearchField) {
                    HiResearchField anno = (HiResearchField) annotation;
                    if (!Strings.isNullOrEmpty(anno.name())) {
                        result.setSerializeFieldName(anno.name());
                    }

                    return result;
                } else if (annotation instanceof HiResearchAttachmentField) {
                    HiResearchAttachmentField anno = (HiResearchAttachmentField) annotation;
                    if (!Strings.isNullOrEmpty(anno.name())) {
                        result.setSerializeFieldName(anno.name());
                    }
                    // An attachment field is always typed ATTACHMENT here, whatever its Java type
                    // converted to.
                    result.setFieldType(HiResearchDataType.ATTACHMENT);
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Removes the temporary zip files of every attachment upload result and of the metadata
     * result. Null lists and a null metadata result are skipped, but each entry inside a non-null
     * list is used directly.
     */
    public void deleteZipFile(List<AttatchmentFieldUploadResultInfo> attatchmentResultInfoList, DataUploadResultInfo metadataResultInfo) {
        if (attatchmentResultInfoList != null) {
            for (AttatchmentFieldUploadResultInfo attatchmentResult : attatchmentResultInfoList) {
                List<DataUploadResultInfo> dataUploadResultInfoList = attatchmentResult.getDataUploadResultInfos();
                if (dataUploadResultInfoList != null) {
                    for (DataUploadResultInfo dataUploadResultInfo : dataUploadResultInfoList) {
                        StandardStorageCharsets.deleteZipFile(dataUploadResultInfo.getFilePath());
                    }
                }
            }
        }
        if (metadataResultInfo != null) {
            StandardStorageCharsets.deleteZipFile(metadataResultInfo.getFilePath());
        }
    }

    /**
     * The adapter is removed before close is called, so a second abort for the same id finds
     * nothing and emits true. close runs while the lock is held.
     */
    public Observable<Boolean> abort(String uploadId) throws IOException {
        synchronized (lockObj) {
            if (adapterMap.containsKey(uploadId)) {
                DataAdapter dataAdapter = adapterMap.remove(uploadId);
                return dataAdapter.close();
            }
        }

        // An unknown or already aborted id counts as a successful abort.
        return Observable.just(true).cache();
    }

    /**
     * Appends the field names after a colon, comma-separated. For example, "Missing fields" with
     * [a, b] builds "Missing fields:a,b," and the substring drops the trailing comma to give
     * "Missing fields:a,b". A null message returns null, and a null or empty list returns the
     * message unchanged.
     */
    public String formatMessage(String message, List<String> errorFieldNameList) {
        if (message == null) {
            return null;
        }
        if (errorFieldNameList == null || errorFieldNameList.size() < 1) {
            return message;
        }
        if (!message.endsWith(":")) {
            message += ":";
        }
        for (String errorFieldName : errorFieldNameList) {
            message += errorFieldName + ",";
        }

        message = message.substring(0, message.length() - 1);
        return message;
    }

    /**
     * Only the first element is inspected, so this assumes every element of the list shares that
     * element's class; an empty or null list gives null.
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(List<T> modelList) {
        if (modelList == null || modelList.size() < 1) {
            return null;
        }

        T model = modelList.get(0);
        return getRemoveDupAnno(model);
    }

    /**
     * Looks at the annotations on the model's runtime class and returns the first
     * HiResearchRemoveDuplication found, or null when there is none or the model is null.
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(T model) {
        if (model != null) {
            Class<?> cls = model.getClass();
            Annotation[] annotations = cls.getAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof HiResearchRemoveDuplication) {
                        return (HiResearchRemoveDuplication) annotation;
                    }
                }
            }
        }

        return null;
    }
}
