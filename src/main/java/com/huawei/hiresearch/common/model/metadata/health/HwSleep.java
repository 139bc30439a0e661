/*
 * Holds one sleep record for upload as hw_sleep: a date, a start and end timestamp and a key/value
 * pair, with starttime named as primaryKey in the duplication annotation. It is a plain data
 * holder with no conversion from SDK types, filled by the five-argument constructor or the
 * setters.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sleep", version = "1")
@HiResearchRemoveDuplication(primaryKey = "starttime", useHealthCode = true)
public class HwSleep extends HiResearchBaseMetadata {
    /**
     * 记录睡眠数据产生的日期
     */
    @SuppressWarnings("all") private int date;

    /** 睡眠开始时间戳. */
    @SuppressWarnings("all") private long starttime;

    /** 睡眠结束时间戳. */
    @SuppressWarnings("all") private long endtime;

    /** 键名. */
    @SuppressWarnings("all") private String key;

    /** 键名对应的键值. */
    @SuppressWarnings("all") private String value;

    @SuppressWarnings("all") public HwSleep() {}

    /**
     * Takes every field at once, unlike HwPressureandrelaxation's constructor, which leaves key
     * and value unset; no field is checked, so nulls and a start later than the end are kept as
     * given.
     */
    public HwSleep(int date, long starttime, long endtime, String key, String value) {
        this.date = date;
        this.starttime = starttime;
        this.endtime = endtime;
        this.key = key;
        this.value = value;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getKey() {
        return key;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
