package com.huawei.hiresearch.bridge.adapter;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

/**
 * 数据存储适配器：把本地压缩文件上传到服务器分配的存储位置
 *
 */
public interface DataAdapter {
    /**
     * 断点上传本地文件
     *
     * @param fileMetadata          本地文件信息
     * @param dataUploadAssumedInfo 服务器分配的存储位置和临时凭证
     * @param listener              上传进度监听，可为null
     * @return 上传结果
     */
    Observable<DataUploadResultResp> resumableUpload(LocalUploadFileMetadata fileMetadata,
            DataUploadAssumedInfo dataUploadAssumedInfo, UploadProgressListener listener);

    /**
     * 关闭适配器，终止正在进行的上传
     *
     * @return 结果
     * @throws IOException IO异常
     */
    Observable<Boolean> close() throws IOException;
}
