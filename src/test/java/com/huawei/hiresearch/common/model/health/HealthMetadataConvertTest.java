/*
 * Checks that the health models turn into upload records. Each convert(healthCode) returns a list
 * of record objects, which the tests write with fastjson and parse back, so that keys, nesting,
 * units and fixed labels are checked as the upload carries them. The uniqueid joins the health
 * code with a timestamp, a date or a slot label, and it is left null when the code is empty. Where
 * a record class also has a static converter, both converters are run on the same data and must
 * agree.
 */
package com.huawei.hiresearch.common.model.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodpressure;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodsugar;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrate;
import com.huawei.hiresearch.common.model.metadata.health.HwSleepStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HealthMetadataConvertTest {

    @Test
    public void bloodPressureConvertsToUploadRecord() {
        BloodPressureData data = new BloodPressureData();
        data.setDate(20231114);
        data.setTimeStamp(1700000000000L);
        data.setSystolic(121.5f);
        data.setDiastolic(79f);
        data.setPulse(66);

        List<HwBloodpressure> records = data.convert("H1");
        assertEquals(1, records.size());
        // Writing to JSON and parsing it back checks the field names and nesting the upload sends,
        // not only the getters.
        JSONObject json = JSON.parseObject(JSON.toJSONString(records.get(0)));

        // The id is the code followed by the reading's timestamp: "H1" and 1700000000000 give
        // "H11700000000000".
        assertEquals("H11700000000000", json.getString("uniqueid"));
        assertEquals(20231114, json.getIntValue("date"));
        assertEquals(66, json.getIntValue("pulse"));
        JSONObject bp = json.getJSONObject("bloodpressure");
        // The float inputs are widened to doubles. 121.5 and 79 are exact in binary, so a tight
        // tolerance holds.
        assertEquals(121.5, bp.getJSONObject("systolicBloodPressure").getDoubleValue("value"), 1e-9);
        assertEquals("mmHg", bp.getJSONObject("systolicBloodPressure").getString("unit"));
        assertEquals(79.0, bp.getJSONObject("diastolicBloodPressure").getDoubleValue("value"), 1e-9);
        assertEquals("mmHg", bp.getJSONObject("diastolicBloodPressure").getString("unit"));
        // No posture is set on the input, so "sitting" is a fixed value written by the converter.
        assertEquals("sitting", bp.getString("bodyPosture"));
        assertEquals(1700000000000L, bp.getJSONObject("timeFrame").getLongValue("timestamp"));
        // fastjson leaves out null fields by default, so this holds as long as the converter sets
        // no schemaId.
        assertFalse(bp.containsKey("schemaId"));
    }

    /** Every slot becomes a record, in mmol/L from capillary blood; both converters agree. */
    @Test
    public void bloodSugarConvertsEverySlot() {
        BloodSugarData data = new BloodSugarData();
        data.setDate(20231114);
        data.setEarlyMorning(5.1f);
        data.setAfterDinner(7.8f);
        data.setBeforeSleep(6.0f);

        // Three slots are set, so three records come back in the order early morning, after
        // dinner, before sleep, as the indexes below show.
        List<HwBloodsugar> records = data.convert("H1");
        assertEquals(3, records.size());
        assertEquals(3, HwBloodsugar.convert(data).size());
        JSONObject fasting = JSON.parseObject(JSON.toJSONString(records.get(0))).getJSONObject("bloodsugar");
        assertEquals("mmol/L", fasting.getJSONObject("bloodSugar").getString("unit"));
        assertEquals("capillary blood", fasting.getString("specimenSource"));
        // The early-morning slot is labelled by its relation to meals, as fasting.
        assertEquals("fasting", fasting.getString("relationshipToMeal"));
        // Here the id joins code, date and slot label with no separator: "H1" + "20231114" +
        // "after dinner".
        assertEquals("H120231114after dinner", records.get(1).getUniqueid());
        JSONObject sleep = JSON.parseObject(JSON.toJSONString(HwBloodsugar.convert(data).get(2)));
        assertEquals("before sleep", sleep.getJSONObject("bloodsugar").getString("relationshipToSleep"));
    }

    /** The kit's realtime JSON parses into the model, which Gson can write and which converts. */
    @Test
    public void realtimeHeartRateFromKitJson() {
        // The kit's keys hr_info, hrsqi_info and time_info are mapped onto the hr, sqi and
        // timeStamp values that are checked below.
        HeartRateRealTimeData sample = JSON.parseObject(
                "{\"hr_info\":72,\"hrsqi_info\":3,\"time_info\":1700000000000}", HeartRateRealTimeData.class);
        assertEquals(72, sample.getHr());
        assertEquals(1700000000000L, sample.getTimeStamp());

        // the base class's time field must not clash with the subclass's timeStamp under Gson
        JSONObject gson = JSON.parseObject(new Gson().toJson(sample));
        assertEquals(1700000000000L, gson.getLongValue("timeStamp"));

        // The record id joins the code with the sample's time, and the hrsqi_info value 3 carries
        // over as the record's sqi.
        HwHeartrate record = sample.convert("H1").get(0);
        assertEquals("H11700000000000", record.getUniqueid());
        assertEquals(3, record.getSqi());
        // the local day of the sample (2023-11-14 22:13 UTC)
        TimeZone zone = TimeZone.getDefault();
        // The record date follows the default time zone. In zones two or more hours ahead of UTC,
        // the same instant falls on 20231115. The default is shared by the whole JVM, so it is
        // pinned to UTC only for this call and restored in finally.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals(20231114, sample.convert("H1").get(0).getDate());
        } finally {
            TimeZone.setDefault(zone);
        }
        JSONObject hr = JSON.parseObject(JSON.toJSONString(record)).getJSONObject("heartrate");
        assertEquals(72, hr.getJSONObject("heartRate").getIntValue("value"));
        assertEquals("beats/min", hr.getJSONObject("heartRate").getString("unit"));

        // no health code: the upload step fills the uniqueid later
        assertNull(sample.convert("").get(0).getUniqueid());
    }

    /** Both sleep converters take the session's end as the wake-up time and the wake-ups as a count. */
    @Test
    public void sleepWakeUpTimeIsSessionEnd() {
        SleepData sleep = new SleepData();
        sleep.setStartTime(1000L);
        sleep.setEndTime(9000L);
        sleep.setWakeUpTimes(2);

        // fallasleeptime and wakeuptime copy startTime and endTime unchanged, in the same
        // milliseconds.
        HwSleepStatistics fromStatic = HwSleepStatistics.convert(sleep);
        assertEquals(1000L, fromStatic.getFallasleeptime());
        assertEquals(9000L, fromStatic.getWakeuptime());
        assertEquals(9000L, sleep.convert("H1").get(0).getWakeuptime());
        // the number of wake-ups is a count, not the awake time
        assertEquals(2, fromStatic.getWakeupCnt());
        // No awake duration was set, so awaketime stays 0, which shows the count of 2 did not land
        // there.
        assertEquals(0, fromStatic.getAwaketime());
    }
}
