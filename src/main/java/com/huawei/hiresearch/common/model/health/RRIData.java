/*
 * Holds one RR interval and its signal quality value, filled through plain setters.
 */
package com.huawei.hiresearch.common.model.health;

/**
 * One RR interval of a realtime RRI packet: its length in ms and its signal quality.
 */
public class RRIData {
    private int value;
    /**
     * Quality score of this interval.
     */
    private int sqi;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSqi() {
        return sqi;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }
}
