/*
 * Streams live heart-rate readings from HiHealthKit to the read listener set through the base
 * class's start, and reports the outcome of stopping to the listener given to stop. Start results
 * reach the read listener only when they fail. Each change callback becomes a
 * HeartRateRealTimeData that carries the normalised return code, parsed from JSON only on success
 * with a non-empty payload. Listener fields are read under this class's own lock inside the
 * callbacks.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

public class HeartRateRealTimeService extends RealTimeService<HeartRateRealTimeData> {

    /**
     * Guards reads of the inherited listener fields inside HiHealthKit callbacks; it is a separate
     * object from the base class's lock used when those fields are assigned.
     */
    private final Object listenerLock = new Object();

    public HeartRateRealTimeService(HiHealthKitApi api) {
        super(api);
    }

    @Override
    public void startReading() {

        // call read heart rate start API
        this.api.startReadingHeartRate(new HiRealTimeListener() {
            @Override
            public void onResult(int code) {
                // Success on start is silent; only failures are forwarded, and with the raw code
                // rather than the normalised one.
                if (!isSuccess(code)) {
                    synchronized (listenerLock) {
                        // The cast requires start to have been given a RealTimeDataReadListener;
                        // any other listener type throws ClassCastException here.
                        RealTimeDataReadListener l = (RealTimeDataReadListener) dataListener;
                        if (l != null) {
                            l.onError(code, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void onChange(int code, String json) {

                // Maps 100000 to 0 so the delivered object always reports success as 0.
                int state = toReturnCode(code);

                // parse
                HeartRateRealTimeData heartRate = null;
                // Example: code 100000 with a non-empty JSON payload is parsed; a failing code or
                // a null or empty payload skips parsing.
                if (isSuccess(state) && !Strings.isNullOrEmpty(json)) {
                    heartRate = JSON.parseObject(json, HeartRateRealTimeData.class);
                }

                // set a default one
                if (heartRate == null) {
                    // Failures and empty payloads still notify the listener, using an empty object
                    // whose return code says what happened.
                    heartRate = new HeartRateRealTimeData();
                }

                heartRate.setReturnCode(state);
                synchronized (listenerLock) {
                    RealTimeDataReadListener l = (RealTimeDataReadListener) dataListener;
                    if (l != null) {
                        l.onDataChange(heartRate);
                    }
                }

            }
        });


    }

    @Override
    public void stopReading() {
        // call read heart rate stop API
        this.api.stopReadingHeartRate(new HiRealTimeListener() {
            @Override
            public void onResult(int code) {
                synchronized (listenerLock) {
                    RealTimeDataStopListener l = (RealTimeDataStopListener) stopListener;
                    // Stops without a stop listener (stopReading alone) report to no one.
                    if (l == null) {
                        return;
                    }
                    if (isSuccess(code)) {
                        l.onSuccess();
                    } else {
                        l.onError(code, "HiHealthKit inner error!");
                    }
                }
            }

            // The stop call reports only through onResult; change data on this callback is
            // ignored.
            @Override
            public void onChange(int code, String json) {
            }
        });
    }
}
