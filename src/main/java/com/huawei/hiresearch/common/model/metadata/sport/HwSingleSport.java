/*
 * Turns per-workout summaries into uploadable metadata records. The single-item converter copies
 * the scalar fields straight across. It wraps distance, calories, step count and average heart
 * rate in schema field builders, tagging each with its unit, time frame, activity context or
 * statistic scope. The list converter calls the single-item converter once per element. Per the
 * class annotation, records are keyed on startTime for duplicate removal, with the health code
 * flag set.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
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
import com.huawei.hiresearch.common.model.sport.SingleSportData;

import java.util.ArrayList;
import java.util.List;

/**
 * Some sports data
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_single_sport", version = "1")
@HiResearchRemoveDuplication(primaryKey = "startTime", useHealthCode = true)
public class HwSingleSport extends HiResearchBaseMetadata {
    private int date;
    /**
     * Workout bounds. convert uses both startTime and endTime as the distance time frame, and
     * startTime is the duplication key.
     */
    private long startTime;
    private long endTime;
    /**
     * Activity type code. convert also stores its decimal string as the calories activity name, so
     * type 3 gives the activity name "3".
     */
    private int type;
    private Distance distance;
    private CaloriesBurned calories;
    /**
     * The plain numeric fields from here down, apart from step and avgHeartRate, are copied from
     * the source unchanged and carry no unit object.
     */
    private int totalTime;
    private double avgSpeed;
    private float avgPace;
    private int avgStepRage;
    private double stepDistance;
    private StepCount step;
    private HeartRate avgHeartRate;
    private float totalAltitude;
    private float totalDescent;

    /**
     * Default constructor
     */
    public HwSingleSport() {
        super();
    }

    /**
     * Returns a new list in input order, or an empty list for null input. A null element becomes a
     * null entry, because the single-item convert returns null for it.
     */
    public static List<HwSingleSport> convert(List<SingleSportData> source) {
        List<HwSingleSport> target = new ArrayList<>();
        if (null != source) {
            for (SingleSportData item : source) {
                target.add(HwSingleSport.convert(item));
            }
        }
        return target;
    }

    /**
     * Returns null for null input, which lets the list converter keep positions. Otherwise it
     * fills a fresh record field by field.
     */
    public static HwSingleSport convert(SingleSportData source) {
        if (source == null) {
            return null;
        }
        HwSingleSport targetSingleSport = new HwSingleSport();
        targetSingleSport.date = source.getDate();
        targetSingleSport.startTime = source.getStartTime();
        targetSingleSport.endTime = source.getEndTime();
        targetSingleSport.type = source.getType();
        //distances
        LengthDataPoint lengthDataPoint = LengthDataPointFactory.newDataPoint(source.getDistance(), LengthUnit.KILOMETER);
        // The kilometre-tagged distance spans the workout from startTime to endTime. Both are read
        // from the record, so the assignments above must stay before this line or the frame would
        // be 0 to 0.
        targetSingleSport.distance = new Distance.Builder(lengthDataPoint).setTimeFrame(
                targetSingleSport.startTime, targetSingleSport.endTime).build();
        //Energy mapping
        CaloriesBurnedDataPoint caloriesBurnedDataPoint = new CaloriesBurnedDataPoint((double) source.getCalories(),
                CalorieUnit.KILOCALORIE);
        // Calories are cast to double and tagged as kilocalories. The activity name is the type
        // code as text, and the EPISODE denominator marks the figure as a per-episode statistic.
        targetSingleSport.calories = new CaloriesBurned.Builder(caloriesBurnedDataPoint)
                .setActivityName(String.valueOf(source.getType()))
                .setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE)
                .build();
        // These values pass through unchanged, so any unit they carry is whatever the source used.
        targetSingleSport.totalTime = source.getTotalTime();
        targetSingleSport.avgSpeed = source.getAvgSpeed();
        targetSingleSport.avgPace = source.getAvgPace();
        targetSingleSport.avgStepRage = source.getAvgStepRage();
        targetSingleSport.stepDistance = source.getStepDistance();
        // Steps carry EPISODE as their statistic denominator, like the calories above.
        targetSingleSport.step = new StepCount.Builder(Long.valueOf(source.getStep()))
                .setDescriptiveStatisticDenominator(DescriptiveStatisticDenominator.EPISODE).build();
        // The average heart rate is wrapped as an Integer data point. It is marked as taken during
        // physical activity and with the on-waking sleep relationship.
        HeartRateDataPoint<Integer> integerHeartRateDataPoint = HeartRateDataPointFactory
                .newDataPoint(source.getAvgHeartRate());
        targetSingleSport.avgHeartRate = new HeartRate.Builder(integerHeartRateDataPoint)
                .setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity.ACTIVE)
                .setRelationshipToSleep(RelationshipToSleep.ON_WAKING).build();
        targetSingleSport.totalAltitude = source.getTotalAltitude();
        targetSingleSport.totalDescent = source.getTotalDescent();
        return targetSingleSport;
    }

    /**
     * The accessors read and replace fields directly. A setter does not rebuild any wrapper, so
     * setType, for example, leaves the calories activity name as it was.
     */
    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Distance getDistance() {
        return distance;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public CaloriesBurned getCalories() {
        return calories;
    }

    public void setCalories(CaloriesBurned calories) {
        this.calories = calories;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public StepCount getStep() {
        return step;
    }

    public void setStep(StepCount step) {
        this.step = step;
    }

    public HeartRate getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(HeartRate avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }
}
