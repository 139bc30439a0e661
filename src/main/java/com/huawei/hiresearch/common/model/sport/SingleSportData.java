/*
 * Carries the summary of one workout from a device and turns it into a one-element list of
 * HwSingleSport metadata. convert reads every value through this class's getters, so a subclass
 * that overrides a getter changes what is exported, and the protected fields are open to
 * subclasses as well. Distance, calories, step count and average heart rate are wrapped into
 * schema objects with units and context tags, while the other numbers are copied as plain values.
 * The start time inherited from BaseDeviceDurationData sets the distance time frame and also forms
 * the suffix of the unique id.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceDurationData;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.DescriptiveStatisticDenominator;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.CaloriesBurnedDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.CaloriesBurned;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.StepCount;
import com.huawei.hiresearch.common.model.metadata.schemas.units.CalorieUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.sport.HwSingleSport;

import java.util.ArrayList;
import java.util.List;

public class SingleSportData extends BaseDeviceDurationData implements IMetadataConvertExt {
    /**
     * The type is used twice in convert: copied as the record's type, and turned into its decimal
     * string as the activity name of the calorie entry.
     */
    protected int type;
    /**
     * Passed to the length factory labelled as kilometers; being an int, it can only hold whole
     * units of whatever scale the caller supplies.
     */
    protected int distance;
    /**
     * Widened to double in convert and labelled as kilocalories.
     */
    protected int calories;
    protected int totalTime;
    protected double avgSpeed;
    protected float avgPace;
    protected int avgStepRage;

    protected double stepDistance;
    protected int step;
    /**
     * Becomes an Integer heart-rate data point in convert rather than a plain number.
     */
    protected int avgHeartRate;
    protected float totalAltitude;
    protected float totalDescent;

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public int getStep() {
        return step;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }


    @Override
    public List<HwSingleSport> convert(String uniqueidPrefix) {
        // Always returns a fresh list holding exactly one record, matching the list return type of
        // IMetadataConvertExt.convert; no field is checked, so zero values are exported as zeros.
        List<HwSingleSport> hwSingleSportList = new ArrayList<>();
        HwSingleSport hwSingleSport = new HwSingleSport();
        // Date, start and end times come from the inherited duration fields, and the same start
        // and end times are reused below for the distance time frame.
        hwSingleSport.setDate(getDate());
        hwSingleSport.setStartTime(getStartTime());
        hwSingleSport.setEndTime(getEndTime());
        hwSingleSport.setType(getType());
        // distance
        LengthDataPoint distanceDataPoint =
                LengthDataPointFactory.newDataPoint(getDistance(), LengthUnit.KILOMETER);
        // The distance covers the whole workout, from start time to end time, rather than a single
        // moment.
        hwSingleSport.setDistance(new Distance.Builder(distanceDataPoint).setTimeFrame(getStartTime(), getEndTime()).build());
        // calories
        CaloriesBurnedDataPoint calorieDataPoint =
                new CaloriesBurnedDataPoint((double) getCalories(), CalorieUnit.KILOCALORIE);
        // The calorie entry is tagged with the sport type as its activity name, so type 5 gives
        // the name "5", and with the EPISODE denominator, which scopes the amount to this one
        // workout.
        hwSingleSport.setCalories(new CaloriesBurned.Builder(calorieDataPoint).setActivityName(String.valueOf(getType())).setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build());
        hwSingleSport.setTotalTime(getTotalTime());
        hwSingleSport.setAvgSpeed(getAvgSpeed());
        hwSingleSport.setAvgPace(getAvgPace());
        hwSingleSport.setAvgStepRage(getAvgStepRage());
        hwSingleSport.setStepDistance(getStepDistance());
        // The step count is widened to long and, like the calories, counted per episode.
        hwSingleSport.setStep(new StepCount.Builder(Long.valueOf(getStep())).setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build());
        HeartRateDataPoint<Integer> heartRateDataPoint =
                HeartRateDataPointFactory.newDataPoint(getAvgHeartRate());
        // Every record gets these same two relationship tags, ACTIVE and ON_WAKING, whatever the
        // sport type or the time of the workout.
        hwSingleSport.setAvgHeartRate(new HeartRate.Builder(heartRateDataPoint).setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity.ACTIVE).setRelationshipToSleep(RelationshipToSleep.ON_WAKING).build());

        // Altitude and descent are copied as plain floats without a unit wrapper.
        hwSingleSport.setTotalAltitude(getTotalAltitude());
        hwSingleSport.setTotalDescent(getTotalDescent());

        // With prefix "u1_" and start time 1000 the id is "u1_1000", so two workouts with the same
        // start time under the same prefix get the same id; a null or empty prefix leaves
        // setUniqueid uncalled.
        if (!TextUtils.isEmpty(uniqueidPrefix)) {
            hwSingleSport.setUniqueid(uniqueidPrefix + getStartTime());
        }

        hwSingleSportList.add(hwSingleSport);

        return hwSingleSportList;

    }
}
