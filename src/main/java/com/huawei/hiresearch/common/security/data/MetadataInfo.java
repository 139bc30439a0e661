/*
 * Pairs a metadata name with a version as a value object. Its equality and hash use both fields,
 * and its Gson form uses lower-case keys.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * 需要上传的数据元信息，包括数据元名称和版本号.
 */
public class MetadataInfo {
    /**
     * Gson reads and writes these fields under the keys metadataname and metadataversion, not
     * under the Java field names.
     */
    @SerializedName(value = "metadataname")
    private String metadataName;
    @SerializedName(value = "metadataversion")
    private String metadataVersion;

    /**
     * 构造MetadataInfo对象.
     */
    public MetadataInfo() {
    }

    /**
     * 构造MetadataInfo对象.
     *
     * @param metadataName    数据元名称
     * @param metadataVersion 数据元版本
     */
    public MetadataInfo(String metadataName, String metadataVersion) {
        this.metadataName = metadataName;
        this.metadataVersion = metadataVersion;
    }

    /**
     * hashCode方法.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(metadataName, metadataVersion);
    }

    /**
     * equals方法.
     *
     * @param o 参数
     * @return boolean
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass is never equal to a MetadataInfo,
        // even with the same name and version.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetadataInfo that = (MetadataInfo) o;
        // Objects.equal treats two nulls as equal, so two empty instances match and share the same
        // hash from hashCode.
        return Objects.equal(metadataName, that.getMetadataName()) &&
                Objects.equal(metadataVersion, that.getMetadataVersion());
    }

    public String getMetadataName() {
        return metadataName;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    /**
     * 设置数据元名称.
     *
     * @param metadataName 数据元名称
     */
    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * 设置元数据版本.
     *
     * @param metadataVersion 数据元版本
     */
    public void setMetadataVersion(String metadataVersion) {
        this.metadataVersion = metadataVersion;
    }
}
