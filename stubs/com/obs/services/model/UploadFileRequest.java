/*
 * Stand-in for the object storage SDK's resumable upload request: bucket, object key, local file,
 * part size and progress listener; task count and checkpointing are accepted and not used.
 */
package com.obs.services.model;

public class UploadFileRequest {
    private final String bucketName;
    private final String objectKey;
    private String uploadFile;
    private long partSize;
    private ProgressListener progressListener;

    public UploadFileRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public void setTaskNum(int taskNum) {
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setEnableCheckpoint(boolean enableCheckpoint) {
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
