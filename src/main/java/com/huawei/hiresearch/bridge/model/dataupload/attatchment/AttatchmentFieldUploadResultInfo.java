/*
 * Upload results of one attachment field, one DataUploadResultInfo per file. Two helpers project
 * those results into parallel lists of request IDs and object keys. Both keep the stored order, so
 * index i in either list refers to the same file.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个附件字段的上传结果
 *
 */
public class AttatchmentFieldUploadResultInfo {
    private String fieldName;
    private List<DataUploadResultInfo> dataUploadResultInfos;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public List<DataUploadResultInfo> getDataUploadResultInfos() {
        return dataUploadResultInfos;
    }

    public void setDataUploadResultInfos(List<DataUploadResultInfo> dataUploadResultInfos) {
        this.dataUploadResultInfos = dataUploadResultInfos;
    }

    /**
     * 按文件顺序的请求ID
     *
     * @return 请求ID列表
     */
    public List<String> getRequestIds() {
        List<String> requestIds = new ArrayList<>();
        // A null result list yields an empty list rather than null, so callers can iterate without
        // checking.
        if (dataUploadResultInfos != null) {
            for (DataUploadResultInfo info : dataUploadResultInfos) {
                // A null request ID is kept as a null element, so the size always equals the
                // number of results.
                requestIds.add(info.getRequestId());
            }
        }
        return requestIds;
    }

    /**
     * 按文件顺序的对象名
     *
     * @return 对象名列表
     */
    public List<String> getObjectKeys() {
        List<String> objectKeys = new ArrayList<>();
        if (dataUploadResultInfos != null) {
            for (DataUploadResultInfo info : dataUploadResultInfos) {
                objectKeys.add(info.getObjectKey());
            }
        }
        return objectKeys;
    }
}
