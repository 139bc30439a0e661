/*
 * Holds the totals of steps, distance, calories and intensity for one date, with the date taken
 * from BaseData, and turns them into a one-element list of HwSportStatistics. Unlike the workout
 * and realtime converters, every value is copied as a plain integer with no unit or schema
 * wrapper. When a prefix is given, the unique id is that prefix followed by the date.
 */
package com.huawei.hiresearch.common.model.sport;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseData;
import com.huawei.hiresearch.common.model.metadata.sport.HwSportStatistics;

import java.util.ArrayList;
import java.util.List;

public class SportSumData extends BaseData implements IMetadataConvertExt {

    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public SportSumData() {
    }

    /**
     * The date is handed to the BaseData constructor, which is where getDate later reads it from.
     */
    public SportSumData(int date, int steps, int distance, int calories, int intensity) {
        super(date);
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    @Override
    public List<HwSportStatistics> convert(String uniqueidPrefix) {
        List<HwSportStatistics> hwSportStatisticsList = new ArrayList<>();
        HwSportStatistics hwSportStatistics = new HwSportStatistics();
        hwSportStatistics.setDate(getDate());
        hwSportStatistics.setSteps(getSteps());
        hwSportStatistics.setDistance(getDistance());
        // The target setter is named setCalorie, in the singular, while the source getter is
        // getCalories.
        hwSportStatistics.setCalorie(getCalories());
        hwSportStatistics.setIntensity(getIntensity());

        // The id is the prefix with the date appended as text, so only one record per date is
        // distinct under a given prefix; a null or empty prefix skips setUniqueid.
        if (!TextUtils.isEmpty(uniqueidPrefix)) {
            hwSportStatistics.setUniqueid(uniqueidPrefix + getDate());
        }

        hwSportStatisticsList.add(hwSportStatistics);

        return hwSportStatisticsList;
    }
}
