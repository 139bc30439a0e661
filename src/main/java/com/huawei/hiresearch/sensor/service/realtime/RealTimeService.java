/*
 * Base for HiHealthKit live-data services. The start and stop methods record the caller's
 * listener, then call the subclass's startReading or stopReading, which deliver results to those
 * listeners from HiHealthKit callbacks. It also normalises result codes so that both 100000 and 0
 * count as success.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.sensor.listener.RealTimeListener;

public abstract class RealTimeService<T extends RealTimeBase> {
    private final static String TAG = RealTimeService.class.getSimpleName();
    private final Object lock = new Object();
    /**
     * Set by start and read by subclass callbacks, hence volatile; stop does not clear it, so data
     * arriving later still reaches it.
     */
    protected volatile RealTimeListener dataListener;
    protected volatile RealTimeListener stopListener;
    protected final HiHealthKitApi api;

    public RealTimeService(HiHealthKitApi api) {
        this.api = api;
    }

    public void start(RealTimeListener listener) {
        synchronized (lock) {
            this.dataListener = listener;
        }

        // The listener is stored before reading starts, so callbacks triggered by startReading
        // already find it.
        this.startReading();
    }

    public void stop(RealTimeListener listener) {
        synchronized (lock) {
            this.stopListener = listener;
        }

        this.stopReading();
    }

    public boolean isSuccess(int code) {
        code = toReturnCode(code);

        return code == 0;
    }

    public int toReturnCode(int code) {
        // Example: 100000 becomes 0, while 0 and every other code pass through unchanged, so
        // isSuccess is true for exactly those two inputs.
        if (code == 100000) {
            code = 0;
        }

        return code;
    }

    /**
     * implement this function to start reading data.
     */
    public abstract void startReading();

    /**
     * implement this function to stop reading data.
     */
    public abstract void stopReading();
}
