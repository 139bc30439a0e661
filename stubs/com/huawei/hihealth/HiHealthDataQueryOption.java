/*
 * Stand-in for the health kit's query option: paging and order of a query's records.
 */
package com.huawei.hihealth;

public class HiHealthDataQueryOption {
    private int limit;
    private int offset;
    private int order;

    /**
     * @param limit records at most; 0 or less means all
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @param order 0 ascending by start time, 1 descending
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getOrder() {
        return order;
    }
}
