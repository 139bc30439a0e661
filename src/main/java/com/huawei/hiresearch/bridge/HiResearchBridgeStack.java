/*
 * Holds one process-wide stack; init stores whatever implementation it is given, replacing any
 * earlier one, and getInstance throws RuntimeException while none is set.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

public abstract class HiResearchBridgeStack {
    protected static HiResearchBridgeStack instance;

    public static synchronized HiResearchBridgeStack getInstance() {
        if (instance == null) {
            throw new RuntimeException(
                    "HiResearchBridgeStack instance is null. Make sure to init a concrete"
                            + " implementation of HiResearchBridgeStack in Application.onCreate()");
        }
        return instance;
    }

    public static synchronized void init(Context application, HiResearchBridgeStack bridgeStack) {
        // The context argument is not used.
        instance = bridgeStack;
    }
}
