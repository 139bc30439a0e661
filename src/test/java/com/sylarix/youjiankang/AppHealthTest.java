/*
 * Checks each health call of HuaWeiModule from the JS side. Records go into the kit through put(),
 * a whole-day query is issued with js().call, and its one JSON answer is parsed by Gson into the
 * type JS would read. Realtime streams go through stream(), which starts a stream, pushes samples
 * from the kit, stops it and collects what JS received as callback answers and events. The kit,
 * server and JS driver come from the base class, and waiting is done with await and settle.
 */
package com.sylarix.youjiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.JsDriver;
import com.google.gson.Gson;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** requestAuth, the health queries, the realtime streams and the device list, from JS. */
@RunWith(RobolectricTestRunner.class)
public class AppHealthTest extends AppTestBase {
    /**
     * One hour in milliseconds; the day queries run from DAY to DAY + 24 * HOUR - 1.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Local midnight of a fixed day in the system zone, in epoch milliseconds, so queries and
     * records placed at offsets from it fall in the same local day.
     */
    private static final long DAY = LocalDate.of(2026, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    private static final Gson GSON = new Gson();

    /** A kit record of one period with the given field values (id, value, id, value...). */
    private void put(int sampleType, long start, long end, Object... fields) {
        // Fields 1 and 2 always hold the period's start and end; the pairs fill the rest.
        Map<Integer, Object> record = new HashMap<>();
        record.put(1, start);
        record.put(2, end);
        // Steps two at a time. An odd number of fields throws on the missing value, and an id that
        // is not an Integer throws on the cast.
        for (int i = 0; i < fields.length; i += 2) {
            record.put((Integer) fields[i], fields[i + 1]);
        }
        kit.putRecord(sampleType, record);
    }

    /** A query of the whole day from JS; its one answer as the type JS would read it into. */
    private <T> T query(String method, Class<T> type) throws InterruptedException {
        JsDriver.Call call = js().call("HuaWeiModule", method, String.valueOf(DAY),
                String.valueOf(DAY + 24 * HOUR - 1), "0", "10", "0");
        await(() -> !call.answers(0).isEmpty() || !call.answers(1).isEmpty());
        // Any error answer fails the test with that error as the message, before the success
        // answer is read.
        assertTrue(String.valueOf(call.answers(1)), call.answers(1).isEmpty());
        assertEquals(1, call.answers(0).size());
        // The success answer is one JSON string, which Gson turns into T; callers pass an array
        // type.
        return GSON.fromJson((String) call.answers(0).get(0), type);
    }

    @Test
    public void requestAuthGrantedAndRefused() throws Exception {
        JsDriver.Call granted = js().call("HuaWeiModule", "requestAuth");
        await(() -> !granted.answers(0).isEmpty());
        assertEquals(Arrays.asList("1"), granted.answers(0));
        // A single request grants several sample types, checked here through three of them.
        assertTrue(kit.isGranted(50002) && kit.isGranted(40002) && kit.isGranted(80001));

        kit.reset();
        kit.refuse(47203);
        // After reset() and the refusal of 47203, the whole request fails. The error names the
        // refused type and the success callback stays empty.
        JsDriver.Call refused = js().call("HuaWeiModule", "requestAuth");
        await(() -> !refused.answers(1).isEmpty());
        assertEquals(Arrays.asList("permission denied: [47203]"), refused.answers(1));
        assertTrue(refused.answers(0).isEmpty());
    }

    @Test
    public void sportSum() throws Exception {
        put(40002, DAY, DAY + 24 * HOUR - 1, 131, 8000);
        put(40004, DAY, DAY + 24 * HOUR - 1, 131, 5600);
        put(40003, DAY, DAY + 24 * HOUR - 1, 131, 320);
        put(40005, DAY, DAY + 24 * HOUR - 1, 131, 45);
        // Each sample type fills its own field of the day's one SportSumData, and the values 8000,
        // 5600, 320 and 45 come back unchanged.
        SportSumData sum = query("querySportSum", SportSumData[].class)[0];
        assertEquals(20260301, sum.getDate());
        assertEquals(8000, sum.getSteps());
        assertEquals(5600, sum.getDistance());
        assertEquals(320, sum.getCalories());
        assertEquals(45, sum.getIntensity());

        // a step count the kit gives as text fails the query: JS gets the error, not silence
        put(40002, DAY + HOUR, DAY + 2 * HOUR, 131, "many");
        // The text record lies inside the queried day, so the number parse fails and the error
        // answer carries the parse exception's message.
        JsDriver.Call failed = js().call("HuaWeiModule", "querySportSum", String.valueOf(DAY),
                String.valueOf(DAY + 24 * HOUR - 1), "0", "10", "0");
        await(() -> !failed.answers(1).isEmpty());
        assertEquals(Arrays.asList("For input string: \"many\""), failed.answers(1));
    }

    @Test
    public void singleSportWalk() throws Exception {
        // Only the 30001 record counts as a walk; the 30002 record in the same day is left out, as
        // the single result shows.
        put(30001, DAY + 7 * HOUR, DAY + 8 * HOUR, 302, 4200, 305, 4.2, 306, 8.5f, 309, 5600, 310, 98);
        put(30002, DAY + 18 * HOUR, DAY + 19 * HOUR, 302, 10000);
        SingleSportData[] walks = query("querySingleSportWalk", SingleSportData[].class);
        assertEquals(1, walks.length);
        assertEquals(4200, walks[0].getDistance());
        assertEquals(4.2, walks[0].getAvgSpeed(), 1e-9);
        assertEquals(5600, walks[0].getStep());
        assertEquals(98, walks[0].getAvgHeartRate());
        // The end time comes from the record's end, field 2.
        assertEquals(DAY + 8 * HOUR, walks[0].getEndTime());
    }

    @Test
    public void sleepData() throws Exception {
        // By the asserts, 211 carries the score and 217 the total time; 212 and 213 are put but
        // never checked.
        put(50002, DAY + 1 * HOUR, DAY + 7 * HOUR, 211, 82, 212, 200, 213, 90, 217, 360);
        SleepData sleep = query("querySleepData", SleepData[].class)[0];
        assertEquals(82, sleep.getSleepScore());
        assertEquals(360, sleep.getSleepTotalTime());
        assertEquals(DAY + 1 * HOUR, sleep.getStartTime());
        assertEquals(DAY + 7 * HOUR, sleep.getEndTime());
    }

    @Test
    public void queriesAnswerAfterAPageWasDestroyed() throws Exception {
        // One page is built and destroyed and then a second is built, so the query runs after the
        // first page's destroy.
        Robolectric.buildActivity(TestActivity.class).setup().destroy();
        Robolectric.buildActivity(TestActivity.class).setup();
        put(50002, DAY + 1 * HOUR, DAY + 7 * HOUR, 211, 82);
        put(50002, DAY + 22 * HOUR, DAY + 23 * HOUR, 211, 75);
        // Both sleep records fall inside the queried day, so both come back.
        assertEquals(2, query("querySleepData", SleepData[].class).length);
    }

    @Test
    public void bodyComposition() throws Exception {
        // Start equals end, so this is a single point in time, and it comes back as the timestamp.
        put(50004, DAY + 7 * HOUR, DAY + 7 * HOUR, 231, 70.5, 242, 30, 243, 88);
        BodyCompositionData body = query("queryBodyComposition", BodyCompositionData[].class)[0];
        assertEquals(70.5, body.getWeight(), 1e-9);
        assertEquals(DAY + 7 * HOUR, body.getTimeStamp());
    }

    @Test
    public void heartRate() throws Exception {
        put(50001, DAY, DAY + 23 * HOUR, 201, 150, 202, 50, 203, 61.5f);
        HeartRateData heart = query("queryHeartRate", HeartRateData[].class)[0];
        assertEquals(150, heart.getMaxHeartRate());
        assertEquals(50, heart.getMinHeartRate());
        assertEquals(61.5f, heart.getRestHeartRate(), 0);
    }

    @Test
    public void bloodPressure() throws Exception {
        put(50003, DAY + 8 * HOUR, DAY + 8 * HOUR, 221, 121f, 222, 80f, 223, 70);
        BloodPressureData pressure = query("queryBloodPressure", BloodPressureData[].class)[0];
        assertEquals(121f, pressure.getSystolic(), 0);
        assertEquals(80f, pressure.getDiastolic(), 0);
        assertEquals(70, pressure.getPulse());
    }

    @Test
    public void bloodSugar() throws Exception {
        put(50005, DAY, DAY + 23 * HOUR, 252, 5.1f, 258, 6.0f);
        BloodSugarData sugar = query("queryBloodSugar", BloodSugarData[].class)[0];
        assertEquals(5.1f, sugar.getBeforeBreakfast(), 1e-6);
    }

    @Test
    public void spo2() throws Exception {
        put(47201, DAY, DAY + 23 * HOUR, 131, 99);
        put(47202, DAY, DAY + 23 * HOUR, 131, 90);
        put(47203, DAY, DAY + 23 * HOUR, 131, 96);
        put(47204, DAY, DAY + 23 * HOUR, 131, 97);
        // Each of the four types fills one statistic: 47201 max, 47202 min, 47203 mean and 47204
        // last, as the asserts read them.
        Spo2Data spo2 = query("querySpo2", Spo2Data[].class)[0];
        assertEquals(99, spo2.getMaxSpo2());
        assertEquals(90, spo2.getMinSpo2());
        assertEquals(96, spo2.getMeanSpo2());
        assertEquals(97, spo2.getLastSpo2());
    }

    /**
     * Starts a stream from JS, lets the kit push samples, stops it; the samples JS received: the
     * first answers the single-use callback, the later ones come as events named after the stream.
     */
    private <T> T[] stream(String name, Runnable push, Class<T[]> type) throws InterruptedException {
        // A connected device is added before the start, because without one the kit refuses the
        // stream, as realtimeSport shows.
        kit.addDevice("dev-1", "WATCH", "1.0.0", "32", true);
        JsDriver js = js();
        JsDriver.Call start = js.call("HuaWeiModule", "start" + name);
        List<Object> samples = new ArrayList<>();
        // Two pushes: the first answers start's single-use callback and the second has to arrive
        // as an event.
        push.run();
        push.run();
        // Stopping waits until the second sample has come in as an event.
        await(() -> js.events().size() == 1);
        JsDriver.Call stop = js.call("HuaWeiModule", "stop" + name);
        await(() -> !stop.answers(0).isEmpty());
        // The stop answer is the JSON-quoted string "1", not a bare "1".
        assertEquals(Arrays.asList("\"1\""), stop.answers(0));
        // A push after stop, followed by settle(), checks that nothing more reaches JS, since the
        // total must stay at two.
        push.run();
        settle();
        samples.addAll(start.answers(0));
        for (Object[] event : js.events()) {
            assertEquals(name, event[0]);
            samples.add(event[1]);
        }
        assertEquals(2, samples.size());
        // samples.toString() joins the JSON answers into one JSON array text, which Gson reads as
        // T[].
        return GSON.fromJson(samples.toString(), type);
    }

    @Test
    public void realtimeSport() throws Exception {
        // no worn device connected: the kit refuses the stream
        JsDriver.Call refused = js().call("HuaWeiModule", "startRealtimeSport");
        await(() -> !refused.answers(1).isEmpty());
        assertEquals(Arrays.asList("HiHealthKit inner error!"), refused.answers(1));

        SportRealtimeData[] samples = stream("RealtimeSport", () -> kit.pushSport(2, 1200, 600, 130, 2.5f),
                SportRealtimeData[].class);
        // These values are read from the second sample, the one that came in as an event.
        assertEquals(1200, samples[1].getDistance());
        assertEquals(130, samples[1].getHeartRate());
        assertEquals(2.5f, samples[1].getSpeed(), 0);
    }

    @Test
    public void realtimeHeartRate() throws Exception {
        HeartRateRealTimeData[] samples = stream("RealtimeHeartRate", () -> kit.pushHeartRate(72, 3, DAY),
                HeartRateRealTimeData[].class);
        assertEquals(72, samples[0].getHr());
        assertEquals(DAY, samples[1].getTimeStamp());
    }

    @Test
    public void realtimeRri() throws Exception {
        RRIRealTimeData[] samples = stream("RealtimeRRI",
                () -> kit.pushRri(DAY, 2, 0, 1, new int[]{820, 790}, new int[]{1, 2}), RRIRealTimeData[].class);
        assertEquals(2, samples[0].getIntensity());
        assertEquals(790, samples[1].getRriList().get(1).getValue());
    }

    @Test
    public void wearDevices() throws Exception {
        // Two devices are added, one connected and one not; the answer keeps the order they were
        // added in.
        kit.addDevice("dev-1", "WATCH", "1.0.0", "32", true);
        kit.addDevice("dev-2", "BAND", "2.1.0", "7", false);
        JsDriver.Call call = js().call("HuaWeiModule", "queryWearDeviceInfo");
        await(() -> !call.answers(0).isEmpty());
        WearDeviceInfo[] devices = GSON.fromJson((String) call.answers(0).get(0), WearDeviceInfo[].class);
        assertEquals(2, devices.length);
        assertEquals("WATCH", devices[0].getDeviceName());
        assertEquals("2.1.0", devices[1].getVersion());
        // The first device was added as connected, so its state comes back true.
        assertTrue(devices[0].getDeviceConnectState());
    }
}
