package com.huawei.hiresearch.sensor;

public final class R {
    private R() {
    }
}
