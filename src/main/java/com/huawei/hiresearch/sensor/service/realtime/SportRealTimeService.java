/*
 * Streams live workout data from HiHealthKit. Each onDataChanged builds a SportRealtimeData from
 * the state and an optional Bundle, hands it to the read listener's onRunning, then fires a pause,
 * stop or continue event when the state differs from the previous callback. lastState is shared
 * across callbacks and is updated under listenerLock even when no listener is set. Stopping
 * reports success or failure to the stop listener given to stop, if there is one.
 */
package com.huawei.hiresearch.sensor.service.realtime;

import android.os.Bundle;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;
import com.huawei.hiresearch.common.convertor.Convert;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;

public class SportRealTimeService extends RealTimeService<SportRealtimeData> {

    private final Object listenerLock = new Object();
    /**
     * Starts at 0, so a first callback with state 1, 3 or 4 also fires its matching event.
     */
    private int lastState = 0;

    public SportRealTimeService(HiHealthKitApi api) {
        super(api);
    }

    @Override
    public void startReading() {

        // call read sport info start API
        this.api.startRealTimeSportData(new HiSportDataCallback() {
            @Override
            public void onResult(int code) {
                // Only a failed start reaches the listener, which gets the raw code.
                if (!isSuccess(code)) {
                    synchronized (listenerLock) {
                        RealTimeSportDataReadListener l = (RealTimeSportDataReadListener) dataListener;
                        if (l != null) {
                            l.onError(code, "HiHealthKit inner error!");
                        }
                    }
                }
            }

            @Override
            public void onDataChanged(int state, Bundle bundle) {

                // empty data.
                // call the onRunning interface only to notify the front.
                SportRealtimeData sport = new SportRealtimeData();
                // The state is stored both as return code and as sport state, without passing
                // through toReturnCode.
                sport.setReturnCode(state);
                sport.setSportState(state);

                // if the bundle not null, parse the sport data.
                if (null != bundle) {
                    Object distance = bundle.get("distance");
                    Object duration = bundle.get("duration");
                    Object heartRate = bundle.get("heartRate");
                    Object speed = bundle.get("speed");

                    // Each value is fetched untyped and converted with Convert; the timestamp is
                    // the time of receipt, not a value taken from the bundle.
                    sport.setDistance(Convert.toInt(distance));
                    sport.setDuration(Convert.toInt(duration));
                    sport.setHeartRate(Convert.toInt(heartRate));
                    sport.setSpeed(Convert.toFloat(speed));
                    sport.setTimeStamp(DateUtil.getUnixTimeByCalendar());
                }

                synchronized (listenerLock) {
                    RealTimeSportDataReadListener l = (RealTimeSportDataReadListener) dataListener;
                    if (l != null) {

                        // call the onRunning interface only to notify the front
                        l.onRunning(sport);

                        // if state has changed
                        if (state != lastState) {
                            // Example: states 2, 1, 1, 3 give no event, onPause, nothing, then
                            // onContinue.
                            dispatchState(state, l);
                        }
                    }

                    // update the last state
                    lastState = state;
                }
            }
        });
    }

    @Override
    public void stopReading() {

        // call read sport info stop API
        this.api.stopRealTimeSportData(new HiSportDataCallback() {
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

            @Override
            public void onDataChanged(int state, Bundle bundle) {
            }
        });
    }

    // 1: pause, 4: stop, 3: continue
    private void dispatchState(int state, RealTimeSportDataReadListener l) {
        // Any other state, such as 0 or 2, fires no event.
        if (state == 1) {
            l.onPause();

        } else if (state == 4) {
            l.onStop();

        } else if (state == 3) {
            l.onContinue();
        }
    }
}
