/*
 * Exercises SensorManager end to end. Each test fills the HiHealthKitApi instance with records,
 * devices or a profile, calls a provider and checks the beans that come back. Queries go through
 * await with a DataQuery whose QueryOption carries offset, limit and order. Realtime streams are
 * driven by pushing samples into the kit, and a listener notes every callback in order. Permission
 * tests check which types the kit marks granted and how a refusal surfaces in the response.
 */
package com.huawei.hiresearch.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.service.query.QueryOption;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Permissions, health and sport queries, realtime streams, devices and the profile as a new user
 * meets them: records put into the health kit stand-in, then asked for through SensorManager and
 * its providers.
 */
public class SensorJobsTest extends SensorTestBase {
    /**
     * One hour in milliseconds; record times are built as offsets from a day's midnight.
     */
    private static final long HOUR = 3600_000L;
    /**
     * A fixed local midnight, so the day numbers the queries return do not depend on the clock or
     * on the time zone the test runs in.
     */
    private static final long DAY1 = LocalDate.of(2026, 3, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    /**
     * The next day's start, used as the second day of every data set.
     */
    private static final long DAY2 = DAY1 + 24 * HOUR;

    /** A kit record of one period with the given field values (id, value, id, value...). */
    private void put(int sampleType, long start, long end, Object... fields) {
        // Fields 1 and 2 always hold start and end. The varargs alternate field id and value, so
        // they must come in pairs and every id must be an Integer.
        Map<Integer, Object> record = new HashMap<>();
        record.put(1, start);
        record.put(2, end);
        for (int i = 0; i < fields.length; i += 2) {
            record.put((Integer) fields[i], fields[i + 1]);
        }
        kit.putRecord(sampleType, record);
    }

    /**
     * The assertions below rely on these option values. Limit 0 returns all records (both days
     * come back). Order 1 returns newest first and order 0 oldest first. Offset skips that many
     * records from the front.
     */
    private static DataQuery query(long start, long end, int offset, int limit, int order) {
        DataQuery query = new DataQuery();
        query.setStartTime(start);
        query.setEndTime(end);
        QueryOption option = new QueryOption();
        option.setOffset(offset);
        option.setLimit(limit);
        option.setOrder(order);
        query.setOption(option);
        return query;
    }

    /**
     * Builds one config across the profile, health, sport and device sections, which requestAuth
     * sends as one request.
     */
    private static HiResearchDataPermissionConfig appPermissions() {
        PersonalDataPermissionConfig personal = new PersonalDataPermissionConfig();
        personal.userProfileFeature();
        personal.userSexAge();
        HealthDataPermissionConfig health = new HealthDataPermissionConfig();
        health.sleep();
        health.spo2();
        health.heartRealTime();
        SportDataPermissionConfig sport = new SportDataPermissionConfig();
        sport.sportSum();
        sport.motion();
        DeviceDataPermissionConfig device = new DeviceDataPermissionConfig();
        device.deviceInfomation();
        HiResearchDataPermissionConfig config = new HiResearchDataPermissionConfig();
        config.setUserProfile(personal);
        config.setHealth(health);
        config.setSport(sport);
        config.setDevice(device);
        return config;
    }

    @Test
    public void permissionRequestIsGrantedOrRefused() throws Exception {
        // A granted request answers success with code 0.
        MessageResponse granted = await(manager.requestAuth(appPermissions()));
        assertTrue(granted.getSuccess());
        assertEquals(0, granted.getCode());
        // the merged config asked for the sleep, SpO2, sport, profile and device types
        for (int type : new int[]{50002, 47201, 47204, 40002, 30001, 60001, 60004, 70002, 80001}) {
            assertTrue("type " + type, kit.isGranted(type));
        }
        // A type that no section asked for stays ungranted.
        assertFalse(kit.isGranted(50003));

        // reset clears the earlier grants, and refuse makes the kit deny one type. The whole
        // request then fails with ERR_PERMISSION_DENIED, and the message lists the denied type in
        // brackets.
        kit.reset();
        kit.refuse(47203);
        MessageResponse refused = await(manager.requestAuth(appPermissions()));
        assertFalse(refused.getSuccess());
        assertEquals(HiHealthKitApi.ERR_PERMISSION_DENIED, refused.getCode());
        assertEquals("permission denied: [47203]", refused.getMessage());
    }

    @Test
    public void healthQueriesAnswerFromTheRecordsInRange() throws Exception {
        HealthProvider health = manager.getHealthProvider();
        // Every record type gets one record per day. n is 0 on the first day and 1 on the second,
        // so each result shows which day it came from.
        for (long day : new long[]{DAY1, DAY2}) {
            int n = day == DAY1 ? 0 : 1;
            // The sleep record starts two hours before midnight, so the second day's night begins
            // inside the first day.
            put(50002, day - 2 * HOUR, day + 6 * HOUR, 211, 80 + n, 212, 200, 213, 90, 217, 420 + n);
            put(50001, day, day + 23 * HOUR, 201, 150 + n, 202, 50, 203, 61.5f);
            put(50003, day + 8 * HOUR, day + 8 * HOUR, 221, 120f + n, 222, 80f, 223, 70, 3, "dev-1");
            put(50004, day + 7 * HOUR, day + 7 * HOUR, 231, 70.5 + n, 242, 30, 243, 88);
            put(50005, day, day + 23 * HOUR, 252, 5.1f + n, 258, 6.0f);
            put(47201, day, day + 23 * HOUR, 131, 99);
            put(47202, day, day + 23 * HOUR, 131, 90 + n);
            put(47203, day, day + 23 * HOUR, 131, 96);
            put(47204, day, day + 23 * HOUR, 131, 97);
        }
        // Midnight after the second day, so every range below covers both days unless its start is
        // later.
        long end = DAY2 + 24 * HOUR;

        // newest first, one record: the night that starts on day 2
        List<SleepData> sleep = await(health.querySleepData(query(DAY1 - 3 * HOUR, end, 0, 1, 1))).getData();
        assertEquals(1, sleep.size());
        // The second day's values, 80+1 and 420+1, come back as sleep score and total time, with
        // the record's own start and end.
        assertEquals(81, sleep.get(0).getSleepScore());
        assertEquals(421, sleep.get(0).getSleepTotalTime());
        assertEquals(DAY2 - 2 * HOUR, sleep.get(0).getStartTime());
        assertEquals(DAY2 + 6 * HOUR, sleep.get(0).getEndTime());

        // Oldest first: index 0 is the first day. Index 1 carries 150+1 as maximum and 61.5 as
        // resting rate.
        List<HeartRateData> heart = await(health.queryHeartRate(query(DAY1, end, 0, 0, 0))).getData();
        assertEquals(2, heart.size());
        assertEquals(20260301, heart.get(0).getDate());
        assertEquals(151, heart.get(1).getMaxHeartRate());
        assertEquals(61.5f, heart.get(1).getRestHeartRate(), 0);

        // offset 1 skips day 1
        List<BloodPressureData> pressure = await(health.queryBloodPressure(query(DAY1, end, 1, 10, 0))).getData();
        assertEquals(1, pressure.size());
        // The second day's record gives 120+1 systolic and pulse 70. Its time stamp is the record
        // start, and field 3 becomes the device code.
        assertEquals(121f, pressure.get(0).getSystolic(), 0);
        assertEquals(70, pressure.get(0).getPulse());
        assertEquals(DAY2 + 8 * HOUR, pressure.get(0).getTimeStamp());
        assertEquals("dev-1", pressure.get(0).getDeviceUniqueCode());

        // Only the second day is in range: weight 70.5+1 and blood sugar before breakfast 5.1+1.
        assertEquals(71.5, await(health.queryBodyComposition(query(DAY2, end, 0, 0, 0))).getData().get(0).getWeight(), 1e-9);
        assertEquals(6.1f, await(health.queryBloodSugar(query(DAY2, end, 0, 0, 0))).getData().get(0).getBeforeBreakfast(), 1e-6);

        // Four separate record types merge into one daily SpO2 bean. The second day reads 99
        // maximum, 90+1 minimum, 96 mean and 97 last.
        List<Spo2Data> spo2 = await(health.querySpo2(query(DAY1, end, 0, 0, 0))).getData();
        assertEquals(2, spo2.size());
        assertEquals(20260302, spo2.get(1).getDate());
        assertEquals(99, spo2.get(1).getMaxSpo2());
        assertEquals(91, spo2.get(1).getMinSpo2());
        assertEquals(96, spo2.get(1).getMeanSpo2());
        assertEquals(97, spo2.get(1).getLastSpo2());

        // a range with no records is a success with an empty list
        HeartRateDataResp empty = await(health.queryHeartRate(query(end + HOUR, end + 2 * HOUR, 0, 0, 0)));
        // An empty range still counts as success.
        assertTrue(empty.getSuccess());
        assertTrue(empty.getData().isEmpty());
    }

    @Test
    public void sportSumsAndSingleSports() throws Exception {
        SportProvider sport = manager.getSportProvider();
        for (long day : new long[]{DAY1, DAY2}) {
            // Each value on the second day is 1000 higher, so every sum shows which day it belongs
            // to.
            int n = day == DAY1 ? 0 : 1000;
            // Each sum record spans the whole day and ends one millisecond before the next
            // midnight, so it never reaches into the following day.
            put(40002, day, day + 24 * HOUR - 1, 131, 8000 + n);
            put(40004, day, day + 24 * HOUR - 1, 131, 5600 + n);
            put(40003, day, day + 24 * HOUR - 1, 131, 320 + n);
            put(40005, day, day + 24 * HOUR - 1, 131, 45 + n);
        }
        // Order 1 puts the second day first: steps 8000+1000, distance 5600+1000, calories
        // 320+1000 and intensity 45+1000.
        List<SportSumData> sums = await(sport.querySportSum(query(DAY1, DAY2 + 24 * HOUR, 0, 0, 1))).getData();
        assertEquals(2, sums.size());
        SportSumData day2 = sums.get(0);
        assertEquals(20260302, day2.getDate());
        assertEquals(9000, day2.getSteps());
        assertEquals(6600, day2.getDistance());
        assertEquals(1320, day2.getCalories());
        assertEquals(1045, day2.getIntensity());

        // Field 3 gives the device code, field 4 the device name, and the numbered fields give
        // distance, speed, pace and steps.
        put(30001, DAY1 + 7 * HOUR, DAY1 + 8 * HOUR, 3, "dev-1", 4, "WATCH", 302, 4200, 305, 4.2, 306, 8.5f, 309, 5600, 310, 98);
        // A record of a second type, with distance 10000. The walk query does not return it, so
        // the single result below is the first record.
        put(30002, DAY1 + 18 * HOUR, DAY1 + 19 * HOUR, 302, 10000);
        List<SingleSportData> walks = await(sport.querySingleSportWalk(query(DAY1, DAY2, 0, 0, 0))).getData();
        assertEquals(1, walks.size());
        SingleSportData walk = walks.get(0);
        assertEquals(4200, walk.getDistance());
        assertEquals(4.2, walk.getAvgSpeed(), 1e-9);
        assertEquals(8.5f, walk.getAvgPace(), 0);
        assertEquals(5600, walk.getStep());
        // The end time comes from field 2 of the record.
        assertEquals(DAY1 + 8 * HOUR, walk.getEndTime());
        assertEquals("WATCH", walk.getDeviceName());
    }

    /** Records every callback of a stream as text. */
    private static class Recorder implements RealTimeDataReadListener<Object>, RealTimeDataStopListener,
            RealTimeSportDataReadListener<SportRealtimeData> {
        final List<Object> events = new ArrayList<>();

        public void onDataChange(Object data) { events.add(data); }
        public void onRunning(SportRealtimeData data) { events.add(data); }
        public void onContinue() { events.add("continue"); }
        public void onPause() { events.add("pause"); }
        public void onStop() { events.add("stop"); }
        public void onSuccess() { events.add("stopped"); }
        public void onError(int code, String message) { events.add("error " + code); }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void realtimeStreamsStartDeliverAndStop() {
        // A connected device must exist before a realtime stream starts; without one the start
        // reports ERR_NO_DEVICE.
        kit.addDevice("dev-1", "WATCH", "1.0.0", "32", true);
        HealthProvider health = manager.getHealthProvider();
        Recorder heart = new Recorder();
        // The raw cast is needed because Recorder is a listener of Object, not of the heart-rate
        // type.
        health.startRealtimeHeartRate((RealTimeDataReadListener) heart);
        kit.pushHeartRate(72, 3, DAY1);
        HeartRateRealTimeData hr = (HeartRateRealTimeData) heart.events.get(0);
        assertEquals(72, hr.getHr());
        assertEquals(3, hr.getSqi());
        assertEquals(DAY1, hr.getTimeStamp());
        // Stopping reports "stopped" to the stop listener. The push after it reaches no one, so
        // the count stays at two.
        health.stopRealtimeHeartRate(heart);
        kit.pushHeartRate(80, 3, DAY1 + 1000);
        assertEquals(2, heart.events.size());
        assertEquals("stopped", heart.events.get(1));

        Recorder rri = new Recorder();
        // A second start hands the stream to the new listener.
        health.startRealtimeRRI((RealTimeDataReadListener) new Recorder());
        health.startRealtimeRRI((RealTimeDataReadListener) rri);
        // Two RRI values, 820 and 790, with sqi 1 and 2, arrive as one bean that only rri
        // receives.
        kit.pushRri(DAY1, 2, 0, 1, new int[]{820, 790}, new int[]{1, 2});
        RRIRealTimeData r = (RRIRealTimeData) rri.events.get(0);
        assertEquals(DAY1, r.getTimeStamp());
        assertEquals(2, r.getIntensity());
        assertEquals(1, r.getRriMotionState());
        assertEquals(790, r.getRriList().get(1).getValue());
        assertEquals(2, r.getRriList().get(1).getSqi());
        health.stopRealtimeRRI(rri);
        // Stopping the RRI stream reports "stopped" right after the single data event.
        assertEquals("stopped", rri.events.get(1));

        SportProvider sport = manager.getSportProvider();
        Recorder run = new Recorder();
        // Each push first delivers the data through onRunning, then a state callback: state 1 adds
        // pause, state 3 continue and state 4 stop, while state 2 adds nothing. Four pushes
        // therefore give seven events, the stop listener's "stopped" makes eight, and the push
        // after stopping delivers nothing.
        sport.startRealtimeSport(run);
        kit.pushSport(2, 1200, 600, 130, 2.5f);
        kit.pushSport(1, 1200, 610, 120, 0f);
        kit.pushSport(3, 1210, 620, 125, 2.4f);
        kit.pushSport(4, 1300, 700, 110, 0f);
        sport.stopRealtimeSport(run);
        kit.pushSport(2, 1400, 800, 110, 2f);
        assertEquals(8, run.events.size());
        SportRealtimeData first = (SportRealtimeData) run.events.get(0);
        assertEquals(2, first.getSportState());
        assertEquals(1200, first.getDistance());
        assertEquals(2.5f, first.getSpeed(), 0);
        // pushSport is given no time, yet the delivered time stamp is positive.
        assertTrue(first.getTimeStamp() > 0);
        assertEquals("pause", run.events.get(2));
        assertEquals("continue", run.events.get(4));
        assertEquals(1300, ((SportRealtimeData) run.events.get(5)).getDistance());
        assertEquals("stop", run.events.get(6));
        assertEquals("stopped", run.events.get(7));
    }

    @Test
    public void deviceListFromTheKit() throws Exception {
        kit.addDevice("dev-1", "WATCH", "1.0.0", "32", true);
        kit.addDevice("dev-2", "BAND", "2.1.0", "7", false);
        // Devices come back in the order they were added, with name, version, product type and
        // connection flag copied over.
        List<WearDeviceInfo> devices = await(manager.getDeviceProvider().getAllDeviceList()).getData();
        assertEquals(2, devices.size());
        assertEquals("dev-1", devices.get(0).getId());
        assertEquals("WATCH", devices.get(0).getDeviceName());
        assertTrue(devices.get(0).getDeviceConnectState());
        assertEquals("2.1.0", devices.get(1).getVersion());
        assertEquals("7", devices.get(1).getProductType());
        assertFalse(devices.get(1).getDeviceConnectState());
    }

    @Test
    public void userProfileMergesBodyAndPersonalValues() throws Exception {
        // The arguments are weight, height, gender and birthday, as the assertions read them back;
        // queryProfileUserInfo merges them into one bean.
        kit.setProfile(65.5f, 172, 1, 19900101);
        UserProfileInfoResp resp = await(manager.getUserProvider().queryProfileUserInfo());
        assertTrue(resp.getSuccess());
        UserProfileInfo info = resp.getData();
        assertEquals(65.5f, info.getWeight(), 0);
        assertEquals(172, info.getHeight());
        assertEquals(1, info.getGender());
        assertEquals(19900101, info.getBirthday());
    }
}
