/*
 * Uploads one metadata object together with the files named by its attachment fields, as a single
 * RxJava chain. Each stage checks the previous response's success flag and turns a failure into
 * the next stage's response type, so no stage raises an error. The chain reads the field list,
 * fills each attachment field's paths from the object by reflection and validates them, then gets
 * packaging and encryption info from dataUploadService, or reuses it from earlier compression
 * results. Attachment fields are compressed and their zips uploaded strictly one field and one
 * file at a time, with progress scaled to PROGRESS_MAX units per field. Finally the attachment
 * fields are rewritten to the uploaded object keys, and the metadata is serialized to JSON,
 * zipped, uploaded and closed with uploadComplete.
 */
package com.huawei.hiresearch.bridge.service.upload;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.listeners.OnAttatchmentUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.UploadBinaryFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.UploadFileMetadata;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttachmentsResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldLocalResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.AttatchmentFieldsLocalResp;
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
import com.huawei.hiresearch.common.annotation.metadata.HiResearchDataType;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.JsonArchiveFile;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.serialize.HiResearchMetadataTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class AttatchmentMetaDataService extends BaseFileUploadService {
    /**
     * Progress units given to one attachment field; the whole run spans fieldCount * PROGRESS_MAX.
     * With 3 fields the maximum is 3000 and the second field starts at 1000.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Upper limit on the total number of attachment paths summed over all fields, enforced by
     * checkMetadataFields before anything is compressed.
     */
    private static final int ATTATCHMENT_MAX_COUNT = 30;

    private final Context context;

    private final CommonService commonService;

    private final BridgeService bridgeService;

    private final AuthenticationService authenticationService;

    private final DataUploadService dataUploadService;

    private final CompressService compressService;

    private final BridgeConfig bridgeConfig;

    /**
     * Passes the shared services to the base class and keeps its own references, which the upload
     * chain uses for packaging info, attachment info, compression and completion calls.
     */
    public AttatchmentMetaDataService(Context context, CommonService commonService, BridgeService bridgeService,
            AuthenticationService authenticationService, DataUploadService dataUploadService,
            CompressService compressService, BridgeConfig bridgeConfig) {
        super(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
        this.context = context;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.compressService = compressService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Starts a fresh upload: with no earlier compression results, every attachment field is
     * compressed and encrypted anew.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment(T metadata,
            final OnAttatchmentUploadProgressChanged uploadProgressChanged, final boolean isEncryptFile) {
        return uploadWithAttachment1(metadata, null, uploadProgressChanged, isEncryptFile);
    }

    /**
     * The returned observable emits exactly one HttpMessageResponse; its success flag is true only
     * when the attachments, the metadata file and uploadComplete all succeed. Passing the
     * AttatchmentCompressResults reported by onCompressComplete skips the compression step.
     */
    public <T extends HiResearchBaseMetadata> Observable<HttpMessageResponse> uploadWithAttachment1(T metadata,
            AttatchmentCompressResults compressResults,
            final OnAttatchmentUploadProgressChanged uploadProgressChanged, final boolean isEncryptFile) {
        // A null object gets the name/version error at once, before any field lookup or service
        // call.
        if (metadata == null) {
            return Observable.just(new HttpMessageResponse(String.valueOf(MsgCode.METADATA_ERROR_NAME_VERSION),
                    ResManager.getString(MsgCode.METADATA_ERROR_NAME_VERSION),
                    false)).cache();
        }
        // 断点续传时，如果已经压缩加密过就不需要重新压缩加密
        if (compressResults != null && (compressResults.getPackagingEncrypteInfo() == null
                || compressResults.getItems() == null || compressResults.getItems().size() < 1)) {
            // Results that lack packaging info or items cannot rebuild the local file list, so
            // they are dropped and compression runs as for a fresh upload.
            compressResults = null;
        }
        // The metadata info supplies the name and version later used for the JSON archive entry
        // and for the attachment compression requests.
        final HiResearchMetadataInfo metadataInfo = getHiResearchMetadataInfo(metadata.getClass());
        Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> metadataFields =
                getHiResearchMetadataFields(metadata.getClass(), metadataInfo, null);
        //缓存所有需要的变量
        final List<HiReseaerchMetadataSerializeField>[] metadataFieldsCache = new List[1];
        // Single-element arrays let the lambdas of one stage store values that later stages read,
        // because captured locals must be effectively final.
        final List<HiReseaerchMetadataSerializeField>[] metadataAttatchmentFieldsCache = new List[1];
        final PackagingEncrypteInfo[] packagingEncrypteInfoCache = new PackagingEncrypteInfo[1];
        final List<AttatchmentFieldUploadResultInfo>[] uploadResultInfoCache = new List[1];
        // Starts as an empty list so the final stage never iterates a null list.
        uploadResultInfoCache[0] = new ArrayList<>();
        //上传元数据结果，先缓存
        final DataUploadResultResp[] uploadResultCache = new DataUploadResultResp[1];
        // Effectively final copy, because compressResults may have been reassigned above and
        // lambdas cannot capture it otherwise.
        final AttatchmentCompressResults finalCompressResults = compressResults;
        return metadataFields.flatMap((Function<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>, ObservableSource<? extends MessageResponse>>) fieldsResponse -> {
            if (!fieldsResponse.getSuccess()) {
                return Observable.just(new MessageResponse(fieldsResponse.getCode(), fieldsResponse.getMessage(), false)).cache();
            }
            // setFieldsTag fills the paths into the same list objects that checkMetadataFields
            // then reads, so it must run first. The filtered attachment list shares those field
            // objects.
            metadataFieldsCache[0] = setFieldsTag(fieldsResponse.getData(), metadata);
            metadataAttatchmentFieldsCache[0] = getMetadataAttatchmentFields(metadataFieldsCache[0]);
            MessageResponse checkResponse = checkMetadataFields(fieldsResponse.getData(), metadata);
            if (!checkResponse.getSuccess()) {
                return Observable.just(checkResponse).cache();
            }
            // Without reusable results a new packaging info is requested; otherwise the saved info
            // is wrapped in a PackagingEncrypteResp so the next stage handles both cases alike.
            if (finalCompressResults == null) {
                return dataUploadService.getPackagingEncrypteInfo();
            } else {
                return Observable
                        .just(new PackagingEncrypteResp().setData(finalCompressResults.getPackagingEncrypteInfo()))
                        .cache();
            }
        }).flatMap((Function<MessageResponse, ObservableSource<AttatchmentFieldsLocalResp>>) encryptResponse -> {
            AttatchmentFieldsLocalResp fieldsLocalResp = new AttatchmentFieldsLocalResp();
            if (!encryptResponse.getSuccess()) {
                fieldsLocalResp.setSuccess(false);
                fieldsLocalResp.setCode(encryptResponse.getCode());
                fieldsLocalResp.setMessage(encryptResponse.getMessage());
                return Observable.just(fieldsLocalResp).cache();
            }
            // The cast only runs on success, and only the two packaging branches of the previous
            // stage can emit a successful response.
            PackagingEncrypteInfo packagingEncrypteInfo = ((PackagingEncrypteResp) encryptResponse).getData();
            // Kept for the later stages, which need its upload id for attachment uploads, metadata
            // compression and uploadComplete.
            packagingEncrypteInfoCache[0] = packagingEncrypteInfo;
            if (finalCompressResults == null) {
                //压缩加密附件
                return compressAttatchmentFiles(packagingEncrypteInfo, metadataInfo, metadataAttatchmentFieldsCache[0],
                        uploadProgressChanged, isEncryptFile);
            } else {
                // Rebuilds the per-field local info from the saved results: field name, serialized
                // name and the already produced zip files, so the upload stage sees the same shape
                // as after compression.
                List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos = new ArrayList<>();
                for (AttatchmentCompressResult compressResult : finalCompressResults.getItems()) {
                    AttatchmentFieldLocalInfo attatchmentFieldLocalInfo = new AttatchmentFieldLocalInfo();
                    attatchmentFieldLocalInfo.setFieldName(compressResult.getField().getFieldName());
                    attatchmentFieldLocalInfo.setMetadataName(compressResult.getField().getSerializeFieldName());
                    attatchmentFieldLocalInfo.setCompressedFiles(compressResult.getCompressedFiles());
                    attatchmentFieldLocalInfos.add(attatchmentFieldLocalInfo);
                }
                fieldsLocalResp.setData(attatchmentFieldLocalInfos);
                return Observable.just(fieldsLocalResp).cache();
            }
        }).flatMap(fieldsLocalResponse -> {
            if (!fieldsLocalResponse.getSuccess()) {
                return Observable
                        .just(new MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>(fieldsLocalResponse.getCode(),
                                fieldsLocalResponse.getMessage(), false))
                        .cache();
            }
            return uploadCompressedFiles(
                    packagingEncrypteInfoCache[0].getUploadId(),
                    fieldsLocalResponse.getData(),
                    uploadProgressChanged, isEncryptFile);
        }).flatMap(attatchmentResponse -> {
            if (!attatchmentResponse.getSuccess()) {
                return Observable
                        .just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE,
                                attatchmentResponse.getCode(), attatchmentResponse.getMessage(), false))
                        .cache();
            }
            // Saved because the final stages need the request ids of every field, and
            // uploadMetadata needs the object keys to rewrite the field values.
            uploadResultInfoCache[0] = attatchmentResponse.getData();
            return uploadMetadata(metadata, metadataInfo, packagingEncrypteInfoCache[0],
                    attatchmentResponse.getData(), metadataFieldsCache[0]);
        }).flatMap(metadataUploadedResponse -> {
            uploadResultCache[0] = metadataUploadedResponse;
            List<String> attatchmentsRequestIds = new ArrayList<>();
            // Request ids are gathered and temporary zips deleted only after a successful metadata
            // upload; on failure the files remain on disk.
            if (metadataUploadedResponse.getSuccess()) {
                for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : uploadResultInfoCache[0]) {
                    attatchmentsRequestIds.addAll(attatchmentFieldUploadResultInfo.getRequestIds());
                }
                // 元数据文件和附件上传成功后删除临时文件
                deleteZipFile(uploadResultInfoCache[0], metadataUploadedResponse.getData());
            }
            // uploadComplete runs whenever packaging info was obtained, even after a failure, and
            // then reports the failure's code and message. Request ids go as the list's toString
            // form, for example ids r1 and r2 give "[r1, r2]".
            if (packagingEncrypteInfoCache[0] != null) {
                return dataUploadService.uploadComplete(packagingEncrypteInfoCache[0].getUploadId(),
                        attatchmentsRequestIds.toString(),
                        metadataUploadedResponse.getCode(),
                        metadataUploadedResponse.getMessage());
            } else {
                // Without packaging info there is no upload id to close, so the failure is
                // returned directly.
                return Observable.just(new HttpMessageResponse(
                        metadataUploadedResponse.getStatusCode(), metadataUploadedResponse.getCode(),
                        metadataUploadedResponse.getMessage(), false)).cache();
            }
        }).flatMap(response -> {
            if (!response.getSuccess()) {
                return Observable.just(response).cache();
            }
            //以所有上传成功为完成
            DataUploadResultResp uploadResult = uploadResultCache[0];
            if (!uploadResult.getSuccess()) {
                return Observable.just(new HttpMessageResponse(uploadResult.getStatusCode(), uploadResult.getCode(),
                        uploadResult.getMessage(), false)).cache();
            }
            // A default HttpMessageResponse is returned only when every step has succeeded.
            return Observable.just(new HttpMessageResponse()).cache();
        });
    }

    /**
     * Replaces each attachment field's value with the keys of its uploaded objects, serializes the
     * object with those values into a JSON file, zips it with the packaging info and uploads the
     * zip without a progress listener.
     */
    private <T extends HiResearchBaseMetadata>
    Observable<DataUploadResultResp> uploadMetadata(T metadata,
            HiResearchMetadataInfo metadataInfo,
            PackagingEncrypteInfo packagingEncrypteInfo,
            List<AttatchmentFieldUploadResultInfo> attatchmentFieldUploadResultInfos,
            List<HiReseaerchMetadataSerializeField> metadataFields) {
        // Keyed by field name; if two results share a name, the later one wins.
        Map<String, AttatchmentFieldUploadResultInfo> attatchmentFieldsUploadResultMap = new HashMap<>();
        //将所有附件字段的值重新设置为上传后的对象标识
        for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : attatchmentFieldUploadResultInfos) {
            attatchmentFieldsUploadResultMap.put(attatchmentFieldUploadResultInfo.getFieldName(),
                    attatchmentFieldUploadResultInfo);
        }
        for (HiReseaerchMetadataSerializeField metadataField : metadataFields) {
            if (attatchmentFieldsUploadResultMap.containsKey(metadataField.getFieldName())) {
                AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo = attatchmentFieldsUploadResultMap.get(
                        metadataField.getFieldName());
                List<String> objectKeys = attatchmentFieldUploadResultInfo.getObjectKeys();
                String tag;
                // An array field stores the keys as a JSON array string, for example keys k1 and
                // k2 give ["k1","k2"]. A single attachment field keeps only the first key, or ""
                // when there is none.
                if (metadataField.getFieldType() == HiResearchDataType.ARRAY) {
                    tag = new GsonBuilder().create().toJson(objectKeys);
                } else {
                    tag = objectKeys == null || objectKeys.size() < 1 ? "" : objectKeys.get(0);
                }
                metadataField.setFieldValue(tag);
            }
        }
        // The adapter receives the rewritten field list, so the JSON is built from these field
        // values.
        HiResearchMetadataTypeAdapter metadataTypeAdapter =
                new HiResearchMetadataTypeAdapter(metadataFields, metadata.getClass());
        String metadataContent =
                new GsonBuilder().registerTypeAdapter(metadata.getClass(), metadataTypeAdapter).create().toJson(metadata);
        // One archive holds one JSON entry named after the metadata name, for example name steps
        // gives steps.json, stamped with the current time.
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        DateTime timestamp = DateTime.now();
        archive.add(new JsonArchiveFile(metadataInfo.getName() + ".json",
                metadataInfo.getName(),
                metadataInfo.getVersion(),
                timestamp,
                metadataContent,
                null));
        return compressService.compression2Zip(packagingEncrypteInfo, archive, false, null, true)
                .flatMap(compressResponse -> {
                    // Any compression failure is reported with the fixed metadata-compression
                    // error code, whatever the cause.
                    if (!compressResponse.getSuccess()) {
                        return Observable
                                .just(new DataUploadResultResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_COMPRESS_METADATA,
                                        "compress metadata failed", false))
                                .cache();
                    }
                    LocalUploadFileMetadata localUploadFileMetadata = compressResponse.getData();
                    UploadFileMetadata uploadFileMetadata = new UploadFileMetadata(localUploadFileMetadata.getFileName(),
                            localUploadFileMetadata.getContentLength(),
                            localUploadFileMetadata.getContentSignature(),
                            localUploadFileMetadata.getContentType());
                    // The zip's name, length, signature and content type are sent to obtain the
                    // upload target, which resumableUpload then uses to send the file.
                    Observable<AssumedResp> assumedRespObservable =
                            dataUploadService.getUploadAssumedInfo(localUploadFileMetadata.getUploadId(),
                                    uploadFileMetadata);
                    return resumableUpload(assumedRespObservable, localUploadFileMetadata, null);
                });
    }

    /**
     * Uploads the fields one after another by chaining one flatMap per field onto a seed response.
     * Each step receives the previous field's result, records it and reports onFieldUploadComplete
     * for that field. The closing flatMap does the same for the last field.
     */
    private Observable<MessageDataResponse<List<AttatchmentFieldUploadResultInfo>>>
        uploadCompressedFiles(String id,
                    List<AttatchmentFieldLocalInfo> attatchmentFieldLocalInfos,
                    final OnAttatchmentUploadProgressChanged uploadProgressChanged,
                    boolean isEncryptFile) {
        Observable<MessageDataResponse> observable = Observable.just(new MessageDataResponse());

        // Counts the steps that have started; since each step runs only after the previous one
        // emits, it equals the index of the current field.
        final int[] progressCache = {0};
        final int fieldCount = attatchmentFieldLocalInfos.size();
        List<AttatchmentFieldUploadResultInfo> attatchmentFieldsUploadResultInfos = new ArrayList<>();
        for (AttatchmentFieldLocalInfo attatchmentFieldLocalInfo : attatchmentFieldLocalInfos) {
            observable = observable.flatMap((Function<MessageDataResponse, ObservableSource<MessageDataResponse>>) response -> {
                // The start of this field's progress span, for example the third of 4 fields
                // starts at 2000 of 4000.
                final int progressCurrentValue = progressCache[0] * PROGRESS_MAX;
                final int progressMaxValue = fieldCount * PROGRESS_MAX;
                Observable responseObservable;
                // Once a step fails, every later step forwards the failure and no further field is
                // uploaded.
                if (!response.getSuccess()) {
                    responseObservable = Observable.just(
                            new MessageDataResponse(response.getCode(), response.getMessage(), false)).cache();
                } else {
                    // The first step receives only the seed, whose data is not a field result and
                    // is not recorded.
                    if (progressCache[0] != 0) {
                        if (uploadProgressChanged != null) {
                            // Index progressCache[0] - 1 is the field whose upload produced this
                            // response, since the counter is not yet advanced.
                            uploadProgressChanged.onFieldUploadComplete(
                                    attatchmentFieldLocalInfos.get(progressCache[0] - 1));
                        }
                        attatchmentFieldsUploadResultInfos.add(((AttatchmentFieldUploadResultInfo)response.getData()));
                    }
                    responseObservable = uploadAttatchmentFieldLocalInfo(id, attatchmentFieldLocalInfo,
                            isEncryptFile, progressCurrentValue, progressMaxValue, uploadProgressChanged);
                }
                // Advanced after the step has been set up so the next step sees the next field's
                // index.
                progressCache[0]++;
                return responseObservable;
            });
        }
        // Converts the last step's response into the list result; on success the last field is
        // reported and its result appended, so the list follows field order.
        return observable.flatMap(result -> {
            MessageDataResponse<List<AttatchmentFieldUploadResultInfo>> response = new MessageDataResponse<>();
            response.setCode(result.getCode());
            response.setMessage(result.getMessage());
            response.setSuccess(result.getSuccess());
            if (result.getSuccess()) {
                if (uploadProgressChanged != null) {
                    uploadProgressChanged.onFieldUploadComplete(attatchmentFieldLocalInfos.get(fieldCount - 1));
                }
                attatchmentFieldsUploadResultInfos.add(((AttatchmentFieldUploadResultInfo)result.getData()));
                response.setData(attatchmentFieldsUploadResultInfos);
            }
            return Observable.just(response).cache();
        });
    }

    /**
     * 依次上传附件字段下所有压缩加密后的文件
     */
    private Observable<MessageDataResponse<AttatchmentFieldUploadResultInfo>>
            uploadAttatchmentFieldLocalInfo(String id,
            AttatchmentFieldLocalInfo attatchmentFieldLocalInfo,
            boolean isEncryptFile, int progressCurrentValue, int progressMaxValue,
            final OnAttatchmentUploadProgressChanged uploadProgressChanged) {
        Observable<DataUploadResultResp> observable = Observable.just(new DataUploadResultResp());
        final int[] progressCache = {0};
        int fileCount = attatchmentFieldLocalInfo.getCompressedFiles().size();
        // The field's progress span is split evenly between its zip files. The file list must not
        // be empty, because its size is the divisor here. With 3 files each gets 333.
        final int[] uploadProgressMaxForSubFiles = {PROGRESS_MAX / fileCount};
        List uploadResultInfos = new ArrayList<>();
        //上传同一个附件字段下多个子压缩包的文件，先缓存，等到所有子压缩包上传结束之后，统一返回
        for (LocalUploadFileMetadata localUploadFileMetadata : attatchmentFieldLocalInfo.getCompressedFiles()) {
            observable = observable.flatMap(response -> {
                // The start of this file's span, computed before the last share is adjusted, for
                // example field start 1000 with 333 per file gives 1666 for the third file.
                int progressValue = progressCurrentValue + progressCache[0] * uploadProgressMaxForSubFiles[0];
                //最后一次的进度计算
                if (progressCache[0] == fileCount - 1) {
                    // The last file takes the remainder so the shares add up to PROGRESS_MAX
                    // exactly; with 3 files it gets 1000 - 333 * 2 = 334.
                    uploadProgressMaxForSubFiles[0] = PROGRESS_MAX - uploadProgressMaxForSubFiles[0] * (fileCount - 1);
                }
                Observable<DataUploadResultResp> uploadResultRespObservable;
                // After a failure the remaining files are skipped and the failed response is
                // forwarded to the end of the chain.
                if (!response.getSuccess()) {
                    uploadResultRespObservable = Observable.just(response).cache();
                } else {
                    // Collects the previous file's result; a response with null data is skipped,
                    // so only real upload results are kept.
                    if (response.getData() != null) {
                        uploadResultInfos.add(response.getData());
                    }
                    uploadResultRespObservable = uploadAttatchmentLocalInfo(id,
                            localUploadFileMetadata, uploadProgressChanged, isEncryptFile,
                            progressValue, progressMaxValue, uploadProgressMaxForSubFiles[0]);
                }
                progressCache[0]++;
                return uploadResultRespObservable;
            });
        }
        // On success the last file's result is appended, and all results of the field are returned
        // under its field name.
        return observable.flatMap(result -> {
            MessageDataResponse<AttatchmentFieldUploadResultInfo> response = new MessageDataResponse<>();
            response.setCode(result.getCode());
            response.setMessage(result.getMessage());
            response.setSuccess(result.getSuccess());
            if (result.getSuccess()) {
                AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo = new AttatchmentFieldUploadResultInfo();
                attatchmentFieldUploadResultInfo.setFieldName(attatchmentFieldLocalInfo.getFieldName());
                uploadResultInfos.add(result.getData());
                attatchmentFieldUploadResultInfo.setDataUploadResultInfos(uploadResultInfos);
                response.setData(attatchmentFieldUploadResultInfo);
            }
            return Observable.just(response).cache();
        });
    }

    /**
     * 上传单个压缩加密后的附件文件
     */
    private Observable<DataUploadResultResp> uploadAttatchmentLocalInfo(String id,
                                LocalUploadFileMetadata localUploadFileMetadata,
                                final OnAttatchmentUploadProgressChanged uploadProgressChanged,
                                boolean isEncryptFile, int progressValue,
                                int progressMaxValue, int oneFileProgressMaxValue) {
        // The final flag is the inverse of isEncryptFile.
        UploadBinaryFileMetadata metadata = new UploadBinaryFileMetadata(localUploadFileMetadata.getFileName(),
                localUploadFileMetadata.getContentLength(),
                localUploadFileMetadata.getContentSignature(),
                localUploadFileMetadata.getContentType(),
                !isEncryptFile);
        Observable<AttachmentsResp> attachmentsInfoObservable = dataUploadService.getAttachmentsInfo(id,
                        metadata);
        return attachmentsInfoObservable.flatMap(attachmentsResp -> {
            // A failed attachment-info request is converted to a DataUploadResultResp keeping its
            // status code, code and message.
            if (!attachmentsResp.getSuccess()) {
                return Observable
                        .just(new DataUploadResultResp(attachmentsResp.getStatusCode(), attachmentsResp.getCode(),
                                            attachmentsResp.getMessage(), false))
                        .cache();
            }
            BinaryDataUploadAssumedInfo binaryDataUploadAssumedInfo = attachmentsResp.getData();
            // The received attachment info is wrapped as an AssumedResp so resumableUpload can be
            // shared with the metadata upload path.
            Observable<AssumedResp> assumedRespObservable =
                    Observable.just(new AssumedResp().setData(binaryDataUploadAssumedInfo));
            return resumableUpload(assumedRespObservable, localUploadFileMetadata,
                    new OnProgressChangeListener() {
                        @Override
                        public void onProgress(int value, int max) {
                            // Maps the file's own progress into its share of the whole run. With
                            // start 1000, share 334 and value 50 of 100, it reports 1167 of the
                            // run's maximum.
                            int progress = progressValue
                                    + (int) ((double) value / max * oneFileProgressMaxValue);
                            if (uploadProgressChanged != null) {
                                uploadProgressChanged.onUploadProgress(
                                        new BinaryProgressStatus(id, progress, progressMaxValue));
                            }
                        }

                        // The outcome reaches the caller through the returned observable, so these
                        // callbacks have nothing to do.
                        @Override
                        public void onSuccess(Object result) {

                        }

                        @Override
                        public void onFail(Throwable error) {

                        }
                    });
        });
    }

    /**
     * Compresses the attachment fields one after another with the same chained pattern as the
     * upload. When a listener is present it also builds an AttatchmentCompressResult per field
     * and, at the end, the full AttatchmentCompressResults that uploadWithAttachment1 accepts to
     * skip compression later.
     */
    private Observable<AttatchmentFieldsLocalResp> compressAttatchmentFiles(PackagingEncrypteInfo packagingEncrypteInfo,
            HiResearchMetadataInfo metadataInfo,
            List<HiReseaerchMetadataSerializeField> metadataAttatchmentFields,
            final OnAttatchmentUploadProgressChanged uploadProgressChanged, boolean isEncryptFile) {
        //总的压缩结果
        List<AttatchmentFieldLocalInfo>[] attatchmentFieldLocalInfos = new List[1];
        attatchmentFieldLocalInfos[0] = new ArrayList<>();
        List<AttatchmentCompressResult>[] results = new List[1];
        results[0] = new ArrayList<>();
        // Total progress span, PROGRESS_MAX per field; for example 2 fields give 2000.
        int progressMaxValue = metadataAttatchmentFields.size() * PROGRESS_MAX;
        final int[] progressCurrentValue = {0};
        Observable<AttatchmentFieldLocalResp> observable = Observable.just(new AttatchmentFieldLocalResp());
        for (int i = 0; i < metadataAttatchmentFields.size(); i++) {
            observable = observable.flatMap(response -> {
                // Start of the current field's span: the field index times PROGRESS_MAX, since the
                // counter is advanced only at the end of the step.
                int currentProgressValue = progressCurrentValue[0] * PROGRESS_MAX;
                Observable<AttatchmentFieldLocalResp> attatchmentFieldLocalInfoObservable;
                if (!response.getSuccess()) {
                    attatchmentFieldLocalInfoObservable = Observable.just(response).cache();
                } else {
                    // The seed response carries no field result; only a response with data is
                    // recorded as the previous field's outcome.
                    if (response.getData() != null) {
                        attatchmentFieldLocalInfos[0].add(response.getData());
                        // Compression results are cached only when a listener exists, because they
                        // are only ever handed to the listener.
                        if (uploadProgressChanged != null) {
                            AttatchmentCompressResult compressResult = new AttatchmentCompressResult();
                            // progressCurrentValue[0] - 1 is the field that produced this
                            // response, since this step has not advanced the counter yet.
                            compressResult.setField(metadataAttatchmentFields.get(progressCurrentValue[0] - 1));
                            compressResult.setPackagingEncrypteInfo(packagingEncrypteInfo);
                            compressResult.setCompressedFiles(response.getData().getCompressedFiles());
                            //实时缓存每一个字段的压缩结果
                            results[0].add(compressResult);
                            uploadProgressChanged.onFieldCompressComplete(compressResult);
                        }
                    }
                    attatchmentFieldLocalInfoObservable = compressAttatchmentField(packagingEncrypteInfo, metadataInfo,
                            metadataAttatchmentFields.get(progressCurrentValue[0]), uploadProgressChanged,
                            currentProgressValue, progressMaxValue, isEncryptFile);
                }
                progressCurrentValue[0]++;
                return attatchmentFieldLocalInfoObservable;
            });
        }
        // A failure from any field ends the run, keeping its status code, code and message.
        return observable.flatMap(fieldLocalResp -> {
            if (!fieldLocalResp.getSuccess()) {
                return Observable
                        .just(new AttatchmentFieldsLocalResp(fieldLocalResp.getStatusCode(),
                                                            fieldLocalResp.getCode(),
                                                            fieldLocalResp.getMessage(), false))
                        .cache();
            }
            // The last field's result is appended here because no later step exists to record it.
            attatchmentFieldLocalInfos[0].add(fieldLocalResp.getData());
            AttatchmentFieldsLocalResp fieldsLocalResp = new AttatchmentFieldsLocalResp();
            fieldsLocalResp.setData(attatchmentFieldLocalInfos[0]);
            //实时显示每个字段的压缩结果
            if (uploadProgressChanged != null) {
                AttatchmentCompressResult compressResult = new AttatchmentCompressResult();
                // After all steps the counter equals the field count, so this index is the last
                // field.
                compressResult.setField(metadataAttatchmentFields.get(progressCurrentValue[0] - 1));
                compressResult.setPackagingEncrypteInfo(packagingEncrypteInfo);
                compressResult.setCompressedFiles(fieldLocalResp.getData().getCompressedFiles());
                //实时缓存每一个字段的压缩结果
                results[0].add(compressResult);
                uploadProgressChanged.onFieldCompressComplete(compressResult);
                AttatchmentCompressResults compressResults = new AttatchmentCompressResults();
                compressResults.setPackagingEncrypteInfo(packagingEncrypteInfo);
                compressResults.setItems(results[0]);
                // Reports the complete set of per-field results once, after the last field has
                // been compressed.
                uploadProgressChanged.onCompressComplete(compressResults);
            }
            return Observable.just(fieldsLocalResp).cache();
        });
    }

    private Observable<AttatchmentFieldLocalResp>
    compressAttatchmentField(PackagingEncrypteInfo packagingEncrypteInfo,
                HiResearchMetadataInfo metadataInfo, HiReseaerchMetadataSerializeField metadataAttatchmentField,
                final OnAttatchmentUploadProgressChanged uploadProgressChanged,
                int progressCurrentValue, int progressMaxValue, boolean isEncryptFile) {
        // Returned as the response for this field; its data holds the field's zip files on
        // success.
        AttatchmentFieldLocalResp fieldLocalResp = new AttatchmentFieldLocalResp();
        AttatchmentFieldLocalInfo attatchmentFieldLocalInfo = new AttatchmentFieldLocalInfo(metadataAttatchmentField.getFieldName(),
                metadataAttatchmentField.getSerializeFieldName());
        // A single attachment field puts all of its paths into one zip that takes the whole
        // PROGRESS_MAX span of the field.
        if (metadataAttatchmentField.getFieldType() == HiResearchDataType.ATTACHMENT) {
            //附件字段压缩为一个压缩包，因此只返回一个AttatchmentFieldLocalResp结果
            Observable<UploadFileResp> uploadFileRespObservable =
                    compress2OneZip(packagingEncrypteInfo,
                    new AttatchmentDatauploadInfo(metadataInfo, metadataAttatchmentField.getFieldStrTags(), isEncryptFile),
                    uploadProgressChanged, progressCurrentValue, progressMaxValue, PROGRESS_MAX);
            return uploadFileRespObservable.flatMap(uploadFileResp -> {
                // On failure the status, code and message of the compression response are copied.
                if (!uploadFileResp.getSuccess()) {
                    fieldLocalResp.setStatusCode(uploadFileResp.getStatusCode());
                    fieldLocalResp.setCode(uploadFileResp.getCode());
                    fieldLocalResp.setMessage(uploadFileResp.getMessage());
                } else {
                    List<LocalUploadFileMetadata> localUploadFileMetadatas = new ArrayList<>();
                    localUploadFileMetadatas.add(uploadFileResp.getData());
                    attatchmentFieldLocalInfo.setCompressedFiles(localUploadFileMetadatas);
                }
                fieldLocalResp.setData(attatchmentFieldLocalInfo);
                return Observable.just(fieldLocalResp).cache();
            });
        } else {
            //字段压缩，每一个字段下顺序压缩，并重新计算每一个压缩进度
            int pathCount = metadataAttatchmentField.getFieldStrTags().size();
            final List<LocalUploadFileMetadata> metadataList = new ArrayList<>();
            // A field with no paths yields the bare response without any compressed files.
            if (metadataAttatchmentField.getFieldStrTags() == null || metadataAttatchmentField.getFieldStrTags().size() < 1) {
                return Observable.just(fieldLocalResp).cache();
            } else {
                Observable<UploadFileResp> filesRespObservable = Observable.just(new UploadFileResp());
                // Even split of the field's span; 4 paths get 250 each, 3 paths get 333 each.
                int[] uploadProgressMax = {PROGRESS_MAX / pathCount};
                final int[] filesCount = {0};   //已处理的附件文件个数
                for (int i = 0; i < pathCount; i++) {
                    filesRespObservable = filesRespObservable.flatMap(response -> {
                        AttatchmentDatauploadInfo datauploadInfo = new AttatchmentDatauploadInfo(metadataInfo,
                                metadataAttatchmentField.getFieldStrTags().get(filesCount[0]), isEncryptFile);
                        // Start of this path's span, taken before the last share is adjusted; the
                        // third path of 3 starts at field start + 666.
                        int progressValue = progressCurrentValue + uploadProgressMax[0] * filesCount[0];
                                //最后一次的进度计算
                        uploadProgressMax[0] = filesCount[0] == pathCount - 1 ?
                                PROGRESS_MAX - uploadProgressMax[0] * filesCount[0] : uploadProgressMax[0];
                        // Advanced before the success check, so the next step still picks the next
                        // path even when a failure is being forwarded.
                        filesCount[0]++;
                        if (!response.getSuccess()) {
                            return Observable.just(response).cache();
                        } else {
                            // Collects the previous path's zip; a response with null data, such as
                            // the seed, adds nothing.
                            if (response.getData() != null) {
                                metadataList.add(response.getData());
                            }
                            return compress2OneZip(packagingEncrypteInfo, datauploadInfo, uploadProgressChanged,
                                    progressValue, progressMaxValue, uploadProgressMax[0]);
                        }
                    });
                }
                // On success the last path's zip is appended, so the list follows the order of the
                // paths.
                return filesRespObservable.flatMap(uploadFileResp -> {
                    if (!uploadFileResp.getSuccess()) {
                        fieldLocalResp.setStatusCode(uploadFileResp.getStatusCode());
                        fieldLocalResp.setCode(uploadFileResp.getCode());
                        fieldLocalResp.setMessage(uploadFileResp.getMessage());
                    } else {
                        metadataList.add(uploadFileResp.getData());
                        attatchmentFieldLocalInfo.setCompressedFiles(metadataList);
                        fieldLocalResp.setData(attatchmentFieldLocalInfo);
                    }
                    return Observable.just(fieldLocalResp).cache();
                });
            }
        }
    }

    /**
     * Compresses the files described by the datauploadInfo into one zip and reports compression
     * progress under the packaging upload id.
     */
    private Observable<UploadFileResp> compress2OneZip(PackagingEncrypteInfo packagingEncrypteInfo,
                AttatchmentDatauploadInfo attatchmentDatauploadInfo,
                final OnAttatchmentUploadProgressChanged uploadProgressChanged,
                int progressCurrentValue, int progressMaxValue, int oneFileProgressMaxValue) {
        return compressService.compressionFiles2Zip(packagingEncrypteInfo, attatchmentDatauploadInfo,
                new OnProgressChangeListener<ArchiveInfo>() {
                    @Override
                    public void onProgress(int value, int max) {
                        // Maps the compressor's value/max into this zip's share: start 2000, share
                        // 500 and value 3 of 4 give 2375.
                        int progress = progressCurrentValue + (int) ((double) value / max * oneFileProgressMaxValue);
                        if (uploadProgressChanged != null) {
                            uploadProgressChanged.onCompressProgress(
                                    new BinaryProgressStatus(packagingEncrypteInfo.getUploadId(),
                                    progress, progressMaxValue));
                        }
                    }

                    // The result is delivered through the returned observable, so the completion
                    // callbacks are left empty.
                    @Override
                    public void onSuccess(ArchiveInfo archiveInfo) {

                    }

                    @Override
                    public void onFail(Throwable error) {

                    }
                });
    }

    /**
     * Checks the attachment fields in priority order. More than ATTATCHMENT_MAX_COUNT paths across
     * all fields fails with 5105, and only this message is returned even if other problems exist.
     * Then a field with no path fails with 5103, then a path that does not exist fails with 5104.
     * A class without attachment fields also fails with 5103. A null field list also fails, with
     * 5103 and an empty message.
     */
    private <T extends HiResearchBaseMetadata> MessageResponse checkMetadataFields(List<HiReseaerchMetadataSerializeField> metadataFields, T metadata) {
        // The starting code is the missing-attachment error, so a null field list fails with it
        // and keeps the empty message.
        int code = MsgCode.METADATA_ERROR_ATTATCHMENT_MISSING;
        String message = "";
        //检查元数据附件用法是否正确
        if (metadataFields != null) {
            List<String> filePaths = new ArrayList<>();     //不存在的附件文件路径
            List<String> fieldNames = new ArrayList<>();    //没有附件路径的字段
            int totalFilesCount = 0;

            //从所有附件字段中找出没有填写内容和没有正确填写内容的字段名称
            for (HiReseaerchMetadataSerializeField metadataField : metadataFields) {
                // Non-attachment fields are skipped; only fields chosen by isAttatchmentField are
                // checked.
                if (!isAttatchmentField(metadataField)) {
                    continue;
                }
                List<String> fieldStrTags = metadataField.getFieldStrTags();
                if (fieldStrTags == null || fieldStrTags.size() < 1) {
                    fieldNames.add(metadataField.getFieldName());
                    continue;
                }
                // Only paths of non-empty fields are counted; a field with no paths is recorded by
                // name instead.
                totalFilesCount += fieldStrTags.size();    //总的附件文件数量
                for (String path : fieldStrTags) {
                    File file = new File(path);
                    // File.exists resolves a relative path against the process working directory.
                    if (!file.exists()) {
                        filePaths.add(path);
                    }
                }
            }

            //附件文件总数不能超过上限
            if (totalFilesCount > ATTATCHMENT_MAX_COUNT) {
                // The limit is appended after a colon, so the message ends with ":30".
                message = ResManager.getString(MsgCode.METADATA_ERROR_ATTATCHMENT_COUNT)
                        + ":" + ATTATCHMENT_MAX_COUNT;
                code = MsgCode.METADATA_ERROR_ATTATCHMENT_COUNT;
            } else {
                //1、检查是否有no attatchment或list的附件字段是空的
                if (fieldNames.size() > 0) {
                    message = formatMessage(ResManager.getString(MsgCode.METADATA_ERROR_ATTATCHMENT_MISSING), fieldNames);
                    code = MsgCode.METADATA_ERROR_ATTATCHMENT_MISSING;
                } else if (filePaths.size() > 0) { //2、检查文件是否存在
                    message = formatMessage(ResManager.getString(MsgCode.METADATA_ERROR_ATTATCHMENT_NOT_EXIST), filePaths);
                    code = MsgCode.METADATA_ERROR_ATTATCHMENT_NOT_EXIST;
                } else if (totalFilesCount < 1) { //3、没有附件字段
                    message = ResManager.getString(MsgCode.METADATA_ERROR_ATTATCHMENT_MISSING);
                } else {
                    code = MsgCode.SUCCESS;
                }
            }
        }
        // The code is sent as a string; success is derived only from the code being SUCCESS.
        return new MessageResponse(String.valueOf(code), message, code == MsgCode.SUCCESS);
    }

    /**
     * Fills each attachment field's paths from the object and returns the same list, changed in
     * place.
     */
    private <T extends HiResearchBaseMetadata> List<HiReseaerchMetadataSerializeField>
            setFieldsTag(List<HiReseaerchMetadataSerializeField> fields, T metadata) {
        //为附件字段填入附件文件路径
        if (fields != null) {
            for (HiReseaerchMetadataSerializeField metadataField : fields) {
                if (!isAttatchmentField(metadataField)) {
                    continue;
                }
                metadataField.setFieldStrTags(getAttatchmentFiles(metadataField, metadata));
            }
        }
        return fields;
    }

    /**
     * Returns a new list holding the same field objects, so tags and values set on them are
     * visible through both lists.
     */
    private List<HiReseaerchMetadataSerializeField>
            getMetadataAttatchmentFields(List<HiReseaerchMetadataSerializeField> metadataFields) {
        List<HiReseaerchMetadataSerializeField> attatchmentFields = new ArrayList<>();
        //筛选出附件字段
        if (metadataFields != null) {
            for (HiReseaerchMetadataSerializeField metadataField : metadataFields) {
                if (!isAttatchmentField(metadataField)) {
                    continue;
                }
                attatchmentFields.add(metadataField);
            }
        }
        return attatchmentFields;
    }

    /**
     * An attachment field is either a single ATTACHMENT or an ARRAY whose sub type is ATTACHMENT.
     */
    private boolean isAttatchmentField(HiReseaerchMetadataSerializeField metadataField) {
        return metadataField.getFieldType() == HiResearchDataType.ATTACHMENT ||
                (metadataField.getFieldType() == HiResearchDataType.ARRAY &&
                        metadataField.getSubType() == HiResearchDataType.ATTACHMENT);
    }

    /**
     * Reads the paths by reflection from the field with the same name, declared on the object's
     * own class. A String field gives one path, or none when null. A List<String> field gives the
     * object's list itself, which may be null. Any other type, or any reflection error, gives an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    private <T extends HiResearchBaseMetadata> List<String> getAttatchmentFiles(HiReseaerchMetadataSerializeField field, T metadata) {
        List<String> results = new ArrayList<>();
        try {
            // getDeclaredField only sees fields declared on the concrete class, not on its
            // superclasses; a missing field throws and ends with an empty list.
            Field declaredField = metadata.getClass().getDeclaredField(field.getFieldName());
            declaredField.setAccessible(true);
            Class<?> type = declaredField.getType();
            if (type != null) {
                if (type.equals(String.class)) {
                    Object obj = declaredField.get(metadata);
                    if (obj != null) {
                        results.add(obj.toString());
                    }
                } else if (type.equals(List.class)) {
                    Type genericType = declaredField.getGenericType();
                    if (genericType instanceof ParameterizedType) {
                        Type[] types = ((ParameterizedType) genericType).getActualTypeArguments();
                        // Only a List whose first type argument is String is accepted; for example
                        // List<Object> yields no paths.
                        if (types != null && types[0].equals(String.class)) {
                            results = (List<String>) declaredField.get(metadata);
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return results;
    }
}
