/*
 * Holds one pressure-and-relaxation record for upload as hw_pressureandrelaxation: a date, a start
 * and end timestamp, and a key/value pair, with starttime named as primaryKey in the duplication
 * annotation. Unlike the heart-rate classes it has no convert method, so records are filled only
 * through the constructors and setters.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_pressureandrelaxation", version = "1")
@HiResearchRemoveDuplication(primaryKey = "starttime", useHealthCode = true)
public class HwPressureandrelaxation extends HiResearchBaseMetadata {
    /**
     * 记录压力放松度开始的日期
     */
    @SuppressWarnings("all") private int date;

    /** 压力放松度开始时间戳. */
    @SuppressWarnings("all") private long starttime;

    /** 压力放松度结束时间戳. */
    @SuppressWarnings("all") private long endtime;

    /** 压力放松度状态的键名. */
    @SuppressWarnings("all") private String key;

    /** 键名对应的键值. */
    @SuppressWarnings("all") private String value;

    @SuppressWarnings("all") public HwPressureandrelaxation() {}

    /**
     * Sets only date and the two timestamps; key and value stay null until setKey and setValue are
     * called.
     */
    public HwPressureandrelaxation(int date, long starttime, long endtime) {
        this.date = date;
        // No check ties starttime to endtime, so a start later than the end is stored as given.
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public int getDate() {
        return date;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
