/*
 * Builds ZIP archives of files for upload and writes each one to the zip data directory, together
 * with a JSON file of its metadata. The public entry points either take encryption info from the
 * caller or fetch it through DataUploadService. They then pass it to refreshArchive, which copies
 * the upload id into the Archive and, when encryption is wanted, also the decrypted key and the
 * IV. All paths end in the private compression2Zip. On a new thread, it checks that every file has
 * metadata, persists the zip and the JSON, and emits an UploadFileResp. Failures come back as
 * failed responses, except throwables that are not BridgeServiceException.
 */
package com.huawei.hiresearch.bridge.service;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.bridge.util.ReturnCode;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CompressService {
    /**
     * Static, so every instance shares it, and incrementAndGet gives each zip a distinct number
     * even when several threads build zips at once, which keeps their base names apart.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    private final DataUploadService dataUploadService;
    private final BridgeService bridgeService;
    private final String dir;
    private final BridgeConfig bridgeConfig;

    public CompressService(DataUploadService dataUploadService, BridgeService bridgeService, BridgeConfig bridgeConfig) {
        this(getDataDir(), dataUploadService, bridgeService, bridgeConfig);
    }

    /**
     * Default value for the dir field when the three-argument constructor is used.
     */
    private static String getDataDir() {
        return StandardStorageCharsets.HIRESEARCH_DIR + "/zipdata/";
    }

    public CompressService(String dir, DataUploadService dataUploadService, BridgeService bridgeService,
        BridgeConfig bridgeConfig) {
        this.dir = dir;
        this.dataUploadService = dataUploadService;
        this.bridgeService = bridgeService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * 压缩并加密多个文件到ZIP压缩文件
     * 步骤：将多个文件放入到压缩文件并加密
     *
     * @param packagingEncrypteInfo packagingEncrypteInfo
     * @param attatchmentDatauploadInfo attatchmentDatauploadInfo
     * @param progressChangeListener progressChangeListener
     * @return UploadFileResp
     */
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo,
        AttatchmentDatauploadInfo attatchmentDatauploadInfo, OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // A null encryption info is answered at once with a failed response, before any archive is
        // built or any thread is started.
        if (packagingEncrypteInfo == null) {
            return Observable
                .just(new UploadFileResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_ASSUME_FILE, "packagingEncrypteInfo is empty", false)).cache();
        }
        // The archive is tagged with the configured project code. With no attachment info it stays
        // empty and refreshArchive is not called, so it gets no upload id or key.
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        if (attatchmentDatauploadInfo != null) {
            // Every file name gets its own ByteSourceArchiveFile, and all of them share the
            // attachment's single metadata object.
            for (String file : attatchmentDatauploadInfo.getFileNames()) {
                archive.add(new ByteSourceArchiveFile(attatchmentDatauploadInfo.getMetadata(), file));
            }
            // Encryption follows the attachment's isEncrypt flag, and the call below always passes
            // isQuestion as false.
            refreshArchive(packagingEncrypteInfo, archive, attatchmentDatauploadInfo.isEncrypt());
        }
        return compression2Zip(packagingEncrypteInfo.getUploadId(), archive, false, progressChangeListener);
    }

    /**
     * 压缩并加密多个文件到ZIP压缩文件
     * 步骤：将多个文件放入到压缩文件并加密
     *
     * @param packagingEncrypteInfo packagingEncrypteInfo
     * @param attatchmentDatauploadInfo attatchmentDatauploadInfo
     * @param progressChangeListener progressChangeListener
     * @return UploadFileResp
     */
    @Deprecated
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo,
                                                           BinaryDataUploadInfo attatchmentDatauploadInfo, OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // Follows the same flow as the overload above, for BinaryDataUploadInfo. In the null case
        // it reports status -1 with ERROR_DEFAULT_CODE instead of ERROR_ASSUME_FILE.
        if (packagingEncrypteInfo == null) {
            return Observable
                    .just(new UploadFileResp(-1, ReturnCode.ERROR_DEFAULT_CODE, "packagingEncrypteInfo is null", false)).cache();
        }
        Archive archive = new Archive(bridgeConfig.getProjectCode());
        if (attatchmentDatauploadInfo != null) {
            for (String file : attatchmentDatauploadInfo.getFileNames()) {
                archive.add(new ByteSourceArchiveFile(attatchmentDatauploadInfo.getMetadata(), file));
            }
            refreshArchive(packagingEncrypteInfo, archive, attatchmentDatauploadInfo.isEncrypt());
        }
        return compression2Zip(packagingEncrypteInfo.getUploadId(), archive, false, progressChangeListener);
    }

    /**
     * 每次请求获取加密信息
     * 压缩并加密多个文件到ZIP压缩文件,全自动接口调用
     * 步骤：获取加密信息-》将多个文件放入到压缩文件并加密
     *
     * @param archive                文件信息
     * @param isQuestion             是否是问题数据
     * @param progressChangeListener 进度回调
     * @param encrypt                是否需要加密
     * @return 返回压缩后的文件信息
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(Archive archive,
        boolean isQuestion, OnProgressChangeListener<ArchiveInfo> progressChangeListener, boolean encrypt){
        // Fetches encryption info from the server on every call. Only after that reply arrives is
        // the archive refreshed and zipped, so nothing is written when the fetch fails.
        return dataUploadService.getPackagingEncrypteInfo().flatMap(packagingEncrypteResp -> {
            if (packagingEncrypteResp.getSuccess()) {
                refreshArchive(packagingEncrypteResp.getData(), archive, encrypt);
                return compression2Zip(packagingEncrypteResp.getData().getUploadId(), archive, isQuestion, progressChangeListener);
            }
            // A failed fetch is passed on as a failed UploadFileResp with the fetch's status code,
            // code and message, and the archive is left untouched.
            return Observable
                .just(new UploadFileResp(packagingEncrypteResp.getStatusCode(), packagingEncrypteResp.getCode(),
                    packagingEncrypteResp.getMessage(), false))
                .cache();
        }).compose(new DefaultTransformer<>());
    }

    /**
     * 压缩并加密多个文件到ZIP压缩文件
     * 步骤：将多个文件放入到压缩文件并加密
     *
     * @param packagingEncrypteInfo  加密信息
     * @param archive                文件信息
     * @param isQuestion             是否是问题数据
     * @param progressChangeListener 进度回调
     * @param encrypt                是否需要加密
     * @return 返回压缩后的文件信息
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(PackagingEncrypteInfo packagingEncrypteInfo, Archive archive, boolean isQuestion,
        OnProgressChangeListener<ArchiveInfo> progressChangeListener, boolean encrypt) {
        // Unlike the fetching overload, this one uses the caller's encryption info as given and
        // rejects only null, with ERROR_COMPRESS_DATA.
        if (packagingEncrypteInfo == null) {
            return Observable
                .just(new UploadFileResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_COMPRESS_DATA, "packagingEncrypteInfo is empty", false)).cache();
        }
        refreshArchive(packagingEncrypteInfo, archive, encrypt);
        return compression2Zip(packagingEncrypteInfo.getUploadId(), archive, isQuestion, progressChangeListener);
    }

    /**
     * The zip and JSON paths below are built from this directory: the hiresearch root dir with
     * "zipdata/" appended, passed through StandardStorageCharsets.getDir.
     */
    public static String getZipDataDir() {
        return StandardStorageCharsets.getDir(StandardStorageCharsets.getHiresearchRootDir() + "zipdata/");
    }

    /**
     * Changes and returns the same archive object. When either argument is null it changes nothing
     * and returns the archive as given, which may itself be null.
     */
    public Archive refreshArchive(PackagingEncrypteInfo packagingEncrypteInfo, Archive archive, boolean encrypt) {
        if (archive != null && packagingEncrypteInfo != null) {
            // The archive gets a key only when encrypt is set. The package's encrypted secret is
            // decrypted with that secret's own IV to give the public key, while the archive's IV
            // comes from the package's separate IV parameter.
            if (encrypt) {
                archive
                    .setPublicKey(EncryptUtil.decrypt(packagingEncrypteInfo.getEncryptedSecert().getIvParameter(),
                        packagingEncrypteInfo.getEncryptedSecert().getEncryptedSecret()));
                archive.setIvParameter(packagingEncrypteInfo.getIvParameter());
            }
            // The upload id is copied whether or not encryption is on.
            archive.setUploadId(packagingEncrypteInfo.getUploadId());
        }
        return archive;
    }

    private Observable<UploadFileResp> compression2Zip(String uploadId,
        Archive archive, boolean isQuestion, OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        // Starts from the archive on a new RxJava thread, so the file work below runs off the
        // subscribing thread. The lambda's archive parameter is the same object as the method
        // argument.
        return Observable.just(archive).subscribeOn(Schedulers.newThread()).flatMap(new Function<Archive, Observable<UploadFileResp>>() {
            @Override
            public Observable<UploadFileResp> apply(Archive archive) throws Exception {
                // The zip and json files share the base name "<getUnixTimeByCalendar
                // value>-<uploadId>-<sequence>", so the two can be paired, and zips of one upload
                // made in the same millisecond do not overwrite each other.
                String baseName = String.format("%d-%s-%d", DateUtil.getUnixTimeByCalendar(), uploadId, SEQUENCE.incrementAndGet());
                String zipfileName = baseName + ".zip";
                String jsonFileName = baseName + ".json";

                // Both paths share the base name, so for a value T, upload id u1 and sequence 3
                // the files are T-u1-3.zip and T-u1-3.json in the same directory.
                String dir = getZipDataDir();
                String zipfilePath = dir + zipfileName;
                String jsonFilePath = dir + jsonFileName;

                // check archive info
                if (archive.getArchiveInfo() != null && archive.getArchiveInfo().getFiles() != null) {
                    List<MetadataInfo> metadataInfos = new ArrayList<>();
                    for (FileInfo fileInfo : archive.getArchiveInfo().getFiles()) {
                        String metadataName = fileInfo.getMetadataName();
                        String metadataVersion = fileInfo.getMetadataVersion();
                        // Each file needs both a non-empty metadata name and a non-empty version.
                        // The first file missing either stops the whole archive with an error that
                        // names that file, before any zip is written.
                        if (!Strings.isNullOrEmpty(metadataName) && !Strings.isNullOrEmpty(metadataVersion)) {
                            MetadataInfo metadataInfo = new MetadataInfo(metadataName, metadataVersion);
                            if (!metadataInfos.contains(metadataInfo)) {
                                metadataInfos.add(metadataInfo);
                            }
                        } else {
                            return Observable
                                .just(new UploadFileResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_DEFAULT_CODE,
                                    "metadata of achive file can not be null:" + fileInfo.getFileName(), false))
                                .cache();
                        }
                    }

                    // Compression2ZipHelper builds the zip at zipfilePath from the archive,
                    // passing on progressChangeListener. It returns the metadata that is saved
                    // next and emitted, and this runs synchronously on the new thread.
                    LocalUploadFileMetadata localUploadFileMetadata = Compression2ZipHelper
                        .persistWithEncrypte(uploadId, zipfilePath, archive, progressChangeListener);

                    // The JSON copy of that metadata is written only after the zip call returns.
                    // If either step throws, the throwable goes to onErrorResumeNext below and no
                    // response with data is emitted.
                    new JsonPersist().write(localUploadFileMetadata, jsonFilePath);

                    // On success the response carries the same metadata object that was just
                    // written to the JSON file.
                    return Observable.just(new UploadFileResp().setData(localUploadFileMetadata)).cache();
                } else {
                    return Observable
                        .just(new UploadFileResp(ReturnCode.ERROR_DEFAULT_STATUSCODE, ReturnCode.ERROR_DEFAULT_CODE, "metadata of achive file can not be null", false))
                        .cache();
                }
            }
        }).onErrorResumeNext(err -> {
            // Only a BridgeServiceException raised while building the zip becomes a failed
            // UploadFileResp with its status code, code and message.
            if (err instanceof BridgeServiceException) {
                BridgeServiceException bridgeServiceException = (BridgeServiceException) err;
                return Observable
                    .just(new UploadFileResp(bridgeServiceException.getStatusCode(), bridgeServiceException.getCode(),
                        bridgeServiceException.getMessage(), false))
                    .cache();
            }
            // Any other throwable stays an error for the subscriber. This method adds no
            // transformer, and of its callers only the fetching overload composes
            // DefaultTransformer.
            return Observable.error(err);
        });

    }
}
