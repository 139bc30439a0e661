/*
 * Holds paging and ordering settings for a query, stored through unchecked setters; each int
 * defaults to 0.
 */
package com.huawei.hiresearch.sensor.service.query;

/**
 * 查询选项：偏移、条数（0为全部）、排序（0升序，1降序）
 */
public class QueryOption {
    private int offset;

    /**
     * The default of 0 means every record is returned.
     */
    private int limit;

    /**
     * The default of 0 means ascending order, and 1 means descending.
     */
    private int order;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
