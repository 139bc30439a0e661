/*
 * Pins down the merge and conversion rules beneath the sensor queries, and their failure paths.
 * HealthDataMerger combines per-period point lists into one record per start time. The user
 * provider keeps going when part of the profile fails. The heart-rate stream needs a connected
 * device and hands over to the latest listener. points builds kit-style maps and runs them through
 * ListDataConverter, so the merger receives the same beans a real query would produce.
 */
package com.huawei.hiresearch.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.sensor.converter.impl.ListDataConverter;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.utils.HealthDataMerger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The merging and conversion rules the sensor queries rest on, and their error paths.
 */
public class SensorRulesTest extends SensorTestBase {
    /** Point beans read from kit records, each a (start time, value) pair. */
    private static <T> List<T> points(Class<T> clazz, long... startAndValue) throws Exception {
        // The varargs are (start, value) pairs. Each record ends 1000 ms after its start and
        // stores the value under field 131, so an odd count of varargs fails at the last start.
        List<Object> records = new ArrayList<>();
        for (int i = 0; i < startAndValue.length; i += 2) {
            Map<Integer, Object> record = new HashMap<>();
            record.put(1, startAndValue[i]);
            record.put(2, startAndValue[i] + 1000);
            record.put(131, startAndValue[i + 1]);
            records.add(record);
        }
        return new ListDataConverter().convert(records, clazz);
    }

    @Test
    public void spo2PointsOfOnePeriodMergeIntoOneRecordInFirstSeenOrder() throws Exception {
        // The maximum list has periods 2000 and 5000, the minimum list only 5000, the third list
        // is empty and the last list has only 9000. Three distinct starts give three records,
        // ordered by first appearance: 2000, 5000, 9000.
        List<InnerSpo2Data> merged = HealthDataMerger.mergeSpo2(
                points(InnerMaxSpo2Data.class, 2000, 99, 5000, 98), points(InnerMinSpo2Data.class, 5000, 90),
                Collections.emptyList(), points(InnerLastSpo2Data.class, 9000, 95));
        assertEquals(3, merged.size());
        assertEquals(2000, merged.get(0).getDataStartTime());
        assertEquals(99, merged.get(0).convert().getMaxSpo2());
        // A period with no minimum point converts its minimum to 0.
        assertEquals(0, merged.get(0).convert().getMinSpo2());
        assertEquals(98, merged.get(1).convert().getMaxSpo2());
        assertEquals(90, merged.get(1).convert().getMinSpo2());
        // a period seen only in the last list still opens a record
        assertEquals(95, merged.get(2).convert().getLastSpo2());
    }

    @Test
    public void sportSumIntensityOnlyFillsDaysOpenedByTheOtherPoints() throws Exception {
        // Steps open period 1000 and distance opens 3000, and the null third list is accepted.
        // Intensity fills period 1000, but its point at 7000 opens nothing, so only two records
        // result.
        List<InnerSportSumData> merged = HealthDataMerger.mergeSportSum(
                points(InnerStep.class, 1000, 8000), points(InnerDistance.class, 3000, 5600),
                null, points(InnerIntensity.class, 1000, 45, 7000, 30));
        assertEquals(2, merged.size());
        assertEquals(8000, merged.get(0).getSteps());
        assertEquals(45, merged.get(0).getIntensity());
        // Each record holds only what its own period received; the other values stay 0.
        assertEquals(0, merged.get(0).getDistance());
        assertEquals(3000, merged.get(1).getDataStartTime());
        assertEquals(5600, merged.get(1).getDistance());
    }

    @Test
    public void kitFailuresComeBackAsFailedResponses() throws Exception {
        // weight known, height not: the body part fails with the kit's code, the values known are kept
        kit.setProfile(65.5f, null, 2, 19850505);
        // The body query fails with ERR_NO_DATA yet still returns the weight it found.
        UserProfileInfoResp body = await(manager.getUserProvider().queryProfileFeatureData());
        assertFalse(body.getSuccess());
        assertEquals(HiHealthKitApi.ERR_NO_DATA, body.getCode());
        assertEquals(65.5f, body.getData().getWeight(), 0);
        // The merged query succeeds with the personal values, but its weight is 0: a failed body
        // part contributes nothing to the merge.
        UserProfileInfoResp merged = await(manager.getUserProvider().queryProfileUserInfo());
        assertTrue(merged.getSuccess());
        assertEquals(2, merged.getData().getGender());
        assertEquals(0f, merged.getData().getWeight(), 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void heartRateStreamRestartsForANewListenerAndNeedsAWornDevice() {
        HealthProvider health = manager.getHealthProvider();
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        RealTimeDataReadListener<HeartRateRealTimeData> a = listener(first);
        // With no device added, the start fails at once through onError with ERR_NO_DEVICE.
        health.startRealtimeHeartRate(a);
        assertEquals(Collections.singletonList("error " + HiHealthKitApi.ERR_NO_DEVICE), first);

        kit.addDevice("dev-1", "WATCH", "1.0.0", "32", true);
        // Once a device exists, a is restarted and then replaced by a second listener. first keeps
        // only its earlier error entry.
        health.startRealtimeHeartRate(a);
        health.startRealtimeHeartRate(listener(second));
        kit.pushHeartRate(70, 2, 1000);
        assertEquals(1, first.size());
        assertEquals(70, ((HeartRateRealTimeData) second.get(0)).getHr());

        // stopping without a stop listener reports to no one and ends the stream
        health.stopRealtimeHeartRate();
        kit.pushHeartRate(71, 2, 2000);
        // The push after stopping is not delivered, so second still holds one sample.
        assertEquals(1, second.size());
    }

    /**
     * A listener that appends each data object, and each error as "error <code>", to the given
     * list.
     */
    private static <T> RealTimeDataReadListener<T> listener(List<Object> events) {
        return new RealTimeDataReadListener<T>() {
            @Override
            public void onDataChange(T data) {
                events.add(data);
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        };
    }
}
