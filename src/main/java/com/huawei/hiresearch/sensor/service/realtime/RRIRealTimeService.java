/*
 * Streams live RR-interval data from HiHealthKit as RRIRealTimeData to the read listener set
 * through the base class's start, and reports the stop result to the listener given to stop. A
 * start result is passed on only when it fails. Every change callback produces exactly one
 * delivery, parsed from JSON when the normalised code is 0 and the payload is non-empty, otherwise
 * an empty object carrying the code. Inherited listener fields are read under a lock private to
 * this class.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;

public class RRIRealTimeService extends RealTimeService<RRIRealTimeData> {

    /**
     * Serialises listener reads across the start and stop callbacks of this service; assignment of
     * the fields happens under the base class's lock instead.
     */
    private final Object listenerLock = new Object();

    public RRIRealTimeService(HiHealthKitApi api) {
        super(api);
    }

    @Override
    public void startReading() {
        // call read RRI start API
        this.api.startReadingRri(new HiRealTimeListener() {
            @Override
            public void onResult(int code) {
                // Only a failed start is reported, and the listener receives the code as
                // HiHealthKit sent it.
                if (!isSuccess(code)) {
                    synchronized (listenerLock) {
                        RealTimeDataReadListener l = (RealTimeDataReadListener) dataListener;
                        if (l != null) {
                            l.onError(code, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void onChange(int code, String json) {
                // A code of 100000 becomes 0 here; every other code is kept, so the listener sees
                // one success value.
                int state = toReturnCode(code);

                // parse
                RRIRealTimeData rri = null;
                // Parsing is attempted only for a successful code and a non-empty string; JSON
                // parsing can still yield null, which the next step covers.
                if (isSuccess(state) && !Strings.isNullOrEmpty(json)) {
                    rri = JSON.parseObject(json, RRIRealTimeData.class);
                }

                // set a default one
                if (rri == null) {
                    rri = new RRIRealTimeData();
                }

                // The return code is stamped on parsed and default objects alike, so the listener
                // can tell real data from a placeholder.
                rri.setReturnCode(state);
                synchronized (listenerLock) {
                    RealTimeDataReadListener l = (RealTimeDataReadListener) dataListener;
                    if (l != null) {
                        l.onDataChange(rri);
                    }
                }
            }
        });
    }

    @Override
    public void stopReading() {
        // call read RRI stop API
        this.api.stopReadingRri(new HiRealTimeListener() {
            @Override
            public void onResult(int code) {
                synchronized (listenerLock) {
                    // A stop listener of any type other than RealTimeDataStopListener throws
                    // ClassCastException at this cast.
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

            // Change data arriving on the stop callback is ignored.
            @Override
            public void onChange(int code, String json) {
            }
        });
    }
}
