/*
 * Base class for uploaded health records, holding a record's unique id, upload time, health id,
 * record time and record schema. The converters fill uniqueid, for example from a user id plus a
 * timestamp.
 */
package com.huawei.hiresearch.common.model.metadata;

/**
 * 用于存储数据字段
 *
 */
public class HiResearchBaseMetadata {

    /**
     * 数据记录的唯一标识
     */
    private String uniqueid;

    /**
     * 此记录对应的数据上传时间
     */
    private long uploadtime;

    /**
     * 此数据对应的健康标识
     */
    private String healthid;

    /**
     * 数据记录时间
     */
    private long recordtime;

    /**
     * 对应数据的recordSchema
     */
    private String recordschema;

    public HiResearchBaseMetadata() {
    }

    /**
     * Sets only recordtime; every other field keeps its default of null or zero.
     */
    public HiResearchBaseMetadata(long recordtime) {
        this.recordtime = recordtime;
    }

    public long getRecordtime() {
        return recordtime;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }
}
