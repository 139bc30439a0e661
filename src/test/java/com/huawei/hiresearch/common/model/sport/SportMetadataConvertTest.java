/*
 * Checks the single-sport upload record built from SingleSportData. walk() fills every field, and
 * assertRecord reads the record back from fastjson output, checking each value with its nesting,
 * unit and fixed labels. Both tests share these helpers, so the instance convert(healthCode) and
 * the static HwSingleSport.convert are held to the same mapping. Only the uniqueid handling
 * differs between the two paths.
 */
package com.huawei.hiresearch.common.model.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiresearch.common.model.metadata.sport.HwSingleSport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportMetadataConvertTest {

    /**
     * Almost every field gets a different value, so a value copied into the wrong field fails an
     * assertion.
     */
    private static SingleSportData walk() {
        SingleSportData data = new SingleSportData();
        data.setDate(20231114);
        data.setStartTime(1000L);
        data.setEndTime(2000L);
        data.setType(258);
        data.setDistance(5);
        data.setCalories(310);
        data.setTotalTime(1800);
        data.setAvgSpeed(4.5);
        data.setAvgPace(13.3f);
        data.setAvgStepRage(110);
        data.setStepDistance(0.7);
        data.setStep(6400);
        data.setAvgHeartRate(100);
        data.setTotalAltitude(12.5f);
        data.setTotalDescent(3.25f);
        return data;
    }

    private static void assertRecord(JSONObject json) {
        assertEquals(20231114, json.getIntValue("date"));
        assertEquals(1000L, json.getLongValue("startTime"));
        assertEquals(2000L, json.getLongValue("endTime"));
        assertEquals(258, json.getIntValue("type"));
        // Distance is nested twice: a wrapper named distance holds a value-and-unit pair, written
        // in km with the integer 5 unchanged.
        assertEquals(5, json.getJSONObject("distance").getJSONObject("distance").getIntValue("value"));
        assertEquals("km", json.getJSONObject("distance").getJSONObject("distance").getString("unit"));
        JSONObject calories = json.getJSONObject("calories");
        assertEquals(310.0, calories.getJSONObject("caloriesBurned").getDoubleValue("value"), 1e-9);
        assertEquals("kcal", calories.getJSONObject("caloriesBurned").getString("unit"));
        // activityName is the sport type written as a string, so 258 becomes "258".
        assertEquals("258", calories.getString("activityName"));
        assertEquals("episode", calories.getString("descriptiveStatisticDenominator"));
        assertEquals(1800, json.getIntValue("totalTime"));
        assertEquals(4.5, json.getDoubleValue("avgSpeed"), 1e-9);
        // Float fields pass through JSON text and back, so they are compared with a tolerance
        // rather than exactly.
        assertEquals(13.3f, json.getFloatValue("avgPace"), 1e-6);
        assertEquals(110, json.getIntValue("avgStepRage"));
        assertEquals(0.7, json.getDoubleValue("stepDistance"), 1e-9);
        assertEquals(6400L, json.getJSONObject("step").getLongValue("stepCount"));
        assertEquals("episode", json.getJSONObject("step").getString("descriptiveStatisticDenominator"));
        JSONObject heartRate = json.getJSONObject("avgHeartRate");
        assertEquals(100, heartRate.getJSONObject("heartRate").getIntValue("value"));
        // Both heart-rate labels are constants in the record, because no input field sets either
        // of them.
        assertEquals("active", heartRate.getString("relationshipToPhysicalActivity"));
        assertEquals("on waking", heartRate.getString("relationshipToSleep"));
        assertEquals(12.5f, json.getFloatValue("totalAltitude"), 1e-6);
        assertEquals(3.25f, json.getFloatValue("totalDescent"), 1e-6);
    }

    @Test
    public void singleSportConvertsToUploadRecord() {
        HwSingleSport record = walk().convert("H1").get(0);
        JSONObject json = JSON.parseObject(JSON.toJSONString(record));
        assertRecord(json);
        // The instance converter builds the id from the code and the start time: "H1" and 1000
        // give "H11000".
        assertEquals("H11000", json.getString("uniqueid"));
    }

    /** The static converter maps the same fields and leaves the uniqueid to the upload step. */
    @Test
    public void staticConverterMatchesInstanceConverter() {
        HwSingleSport record = HwSingleSport.convert(walk());
        assertRecord(JSON.parseObject(JSON.toJSONString(record)));
        // The static converter takes no code, so its id stays null. A null code passed to the
        // instance converter gives the same result.
        assertNull(record.getUniqueid());
        assertNull(walk().convert(null).get(0).getUniqueid());
    }
}
