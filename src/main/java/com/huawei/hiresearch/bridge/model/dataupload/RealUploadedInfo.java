/*
 * Request body that reports a finished upload: a value together with its MD5 and SHA-1 digests,
 * all set at once through the three-argument constructor.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * 上传完成通知的请求体
 *
 */
public class RealUploadedInfo {
    private String value;
    private String md5;
    private String sha1;

    public RealUploadedInfo() {
    }

    public RealUploadedInfo(String value, String md5, String sha1) {
        this.value = value;
        this.md5 = md5;
        this.sha1 = sha1;
    }
}
