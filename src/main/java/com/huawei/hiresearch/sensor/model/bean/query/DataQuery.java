/*
 * Bundles a query's millisecond time range with a QueryOption for offset, limit and order; the
 * setters store values without checking that start comes before end.
 */
package com.huawei.hiresearch.sensor.model.bean.query;

import com.huawei.hiresearch.sensor.service.query.QueryOption;

/**
 * 数据查询对象：时间范围（毫秒）及分页排序选项
 */
public class DataQuery {
    private long startTime;

    private long endTime;

    /**
     * Null until setOption is called, and the getter returns it as it is.
     */
    private QueryOption option;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public QueryOption getOption() {
        return option;
    }

    public void setOption(QueryOption option) {
        this.option = option;
    }
}
