/*
 * Converts daily sport totals into uploadable metadata records, one per input item. The list
 * converter returns early on null or empty input and otherwise delegates each element to the
 * single-item converter. The single-item converter copies the numeric totals through the setters.
 * The annotation names the pair date and sportType as the duplication key, with the health code
 * flag set.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.sport.SportSumData;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily sports information
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_sport_statistics", version = "1")
@HiResearchRemoveDuplication(primaryKey = "date,sportType", useHealthCode = true)
public class HwSportStatistics extends HiResearchBaseMetadata {
    /**
     * date is an int day value; together with sportType it forms the duplication key.
     */
    private int date;
    private int sportType;
    private int intensity;
    private int steps;
    private int distance;
    private int calorie;

    public HwSportStatistics() {
        super();
    }

    /**
     * Sets all six fields at once; convert does not use this constructor.
     */
    public HwSportStatistics(int date, int sportType, int intensity, int steps, int distance, int calorie) {
        this.date = date;
        this.sportType = sportType;
        this.intensity = intensity;
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    /**
     * Returns a fresh empty list for null or empty input. Otherwise the output has the same size
     * and order as the input, and null elements become null entries.
     */
    public static List<HwSportStatistics> convert(List<SportSumData> source) {
        if (source == null || source.size() < 1) {
            return new ArrayList<>();
        }
        List<HwSportStatistics> target = new ArrayList<>();
        for (SportSumData sportSumData : source) {
            target.add(convert(sportSumData));
        }
        return target;
    }

    /**
     * Returns null for null input. Otherwise it copies date, steps, distance, intensity and the
     * source calories into calorie through the setters, with no unit conversion.
     */
    public static HwSportStatistics convert(SportSumData sportSumData) {
        if (sportSumData == null) {
            return null;
        }
        HwSportStatistics hwSportStatistics = new HwSportStatistics();
        hwSportStatistics.setDate(sportSumData.getDate());
        hwSportStatistics.setSteps(sportSumData.getSteps());
        hwSportStatistics.setDistance(sportSumData.getDistance());
        hwSportStatistics.setCalorie(sportSumData.getCalories());
        hwSportStatistics.setIntensity(sportSumData.getIntensity());
        return hwSportStatistics;
    }

    public int getDate() {
        return date;
    }

    public int getSportType() {
        return sportType;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
