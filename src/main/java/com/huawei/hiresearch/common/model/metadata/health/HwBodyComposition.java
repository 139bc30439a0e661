/*
 * Body-composition record built from BodyCompositionData by two static convert methods. The list
 * form hands each element to the single form. The single form copies the date, the timestamp and
 * twelve numeric measurements, and wraps only the weight into a BodyWeight measure in kilograms.
 * uniqueid is not set during conversion, so it stays null unless a caller sets it.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.MassDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.MassDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 体成分数据实体类
 **/
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_body_composition", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class HwBodyComposition extends HiResearchBaseMetadata {

    /**
     * date is an int copied straight from the source; its encoding is whatever BodyCompositionData
     * supplies.
     */
    private int date;

    /**
     * timeStamp, not date, is the field that the class's duplicate-removal annotation names as its
     * primary key.
     */
    private long timeStamp;

    private double moisture;

    private double muscles;

    /**
     * Weight is the only field stored as a structured measure; every other measurement is a plain
     * number.
     */
    private BodyWeight weight;

    private double bmi;

    private double bodyFat;

    private double bmr;

    private double moistureRate;

    private double fatLevel;

    private double boneMineral;

    private double protein;

    private int bodyAge;

    private int bodyScore;

    private double impedance;

    public static List<HwBodyComposition> convert(List<BodyCompositionData> list) {
        List<HwBodyComposition> hwBodyCompositions = new ArrayList<>();
        // A null list yields an empty list. A null element yields a null entry, so the result
        // keeps the input's size and order.
        if (list != null) {
            for (BodyCompositionData data : list) {
                hwBodyCompositions.add(convert(data));
            }
        }
        return hwBodyCompositions;
    }

    public static HwBodyComposition convert(BodyCompositionData bodyCompositionData) {
        // A null source returns null rather than an empty record.
        if (bodyCompositionData == null) {
            return null;
        }
        HwBodyComposition hwBodyComposition = new HwBodyComposition();
        // Values are copied as read, with no range checks, so zero or negative source values pass
        // through unchanged.
        hwBodyComposition.date = bodyCompositionData.getDate();
        hwBodyComposition.timeStamp = bodyCompositionData.getTimeStamp();
        hwBodyComposition.moisture = bodyCompositionData.getMoisture();
        hwBodyComposition.muscles = bodyCompositionData.getMuscles();

        // The raw weight is always taken as kilograms. For example, 65.5 becomes a 65.5 kg data
        // point, which BodyWeight.Builder wraps with no other properties set.
        MassDataPoint<Double> massDataPoint = MassDataPointFactory
                .newDataPoint(bodyCompositionData.getWeight(), MassUnit.KILOGRAM);
        hwBodyComposition.weight = new BodyWeight.Builder(massDataPoint).build();

        hwBodyComposition.bmi = bodyCompositionData.getBmi();
        hwBodyComposition.bodyFat = bodyCompositionData.getBodyFat();
        hwBodyComposition.bmr = bodyCompositionData.getBmr();
        hwBodyComposition.moistureRate = bodyCompositionData.getMoistureRate();
        hwBodyComposition.fatLevel = bodyCompositionData.getFatLevel();
        hwBodyComposition.boneMineral = bodyCompositionData.getBoneMineral();
        hwBodyComposition.protein = bodyCompositionData.getProtein();
        hwBodyComposition.bodyAge = bodyCompositionData.getBodyAge();
        hwBodyComposition.bodyScore = bodyCompositionData.getBodyScore();
        hwBodyComposition.impedance = bodyCompositionData.getImpedance();

        // Nothing in this conversion uses a user id, so uniqueid and recordtime keep their base
        // defaults.
        return hwBodyComposition;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Changing timeStamp after conversion changes the field that the duplicate-removal annotation
     * keys on.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getMoisture() {
        return moisture;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public BodyWeight getWeight() {
        return weight;
    }

    /**
     * This setter takes a finished BodyWeight, so a caller must build the data point and choose
     * the unit itself, as convert does with kilograms.
     */
    public void setWeight(BodyWeight weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public double getImpedance() {
        return impedance;
    }

    /**
     * Like every setter here, this stores the value without validation.
     */
    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }
}
