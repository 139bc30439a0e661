/*
 * Describes a dataset by name, version and meta type. The shorter constructors chain into the
 * three-argument one.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 数据类型信息
 *
 */
public class HiResearchMetadataInfo {

    /**
     * 数据集名称
     */
    private String name;

    /**
     * 数据集版本号, 默认"1"
     */
    private String version = "1";

    /**
     * 数据集类型
     */
    private String metaType = null;

    /**
     * Leaves name null, version "1" and metaType null.
     */
    public HiResearchMetadataInfo() {}

    public HiResearchMetadataInfo(String name) {
        this(name, "1");
    }

    /**
     * The version is stored as given, so passing null here replaces the "1" default with null.
     * metaType is always null on this path.
     */
    public HiResearchMetadataInfo(String name, String version) {
        this(name, version, null);
    }

    public HiResearchMetadataInfo(String name, String version, String metaType) {
        this.name = name;
        this.version = version;
        this.metaType = metaType;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMetaType() {
        return metaType;
    }

    public void setMetaType(String metaType) {
        this.metaType = metaType;
    }
}
