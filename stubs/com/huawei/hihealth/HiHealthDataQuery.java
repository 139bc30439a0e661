/*
 * Stand-in for the health kit's data query: one sample type over a time range.
 */
package com.huawei.hihealth;

public class HiHealthDataQuery {
    private final int sampleType;
    private final long startTime;
    private final long endTime;
    private final HiHealthDataQueryOption option;

    public HiHealthDataQuery(int sampleType, long startTime, long endTime, HiHealthDataQueryOption option) {
        this.sampleType = sampleType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.option = option;
    }

    public int getSampleType() {
        return sampleType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public HiHealthDataQueryOption getOption() {
        return option;
    }
}
