/*
 * Carries one body-composition measurement from a device and maps it into a single
 * HwBodyComposition record. The setters fill the fields, and convert then copies every field
 * across one to one. The exception is weight, which convert first wraps as a kilogram mass data
 * point inside a BodyWeight. The record's date comes from the inherited getDate(), while its
 * unique id is built from the device code and this class's own timeStamp field.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.HwBodyComposition;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.MassDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.MassDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the per-day classes beside it, this class keys its record on a time stamp. Several
 * measurements from one device on one date therefore get distinct ids, as long as their timeStamp
 * values differ.
 */
public class BodyCompositionData extends BaseDeviceData implements IMetadataConvertExt {

    /**
     * This is the only field used in the unique id. If it stays at its default of 0, every record
     * from a device coded "scale" gets the id "scale0".
     */
    private long timeStamp;
    private double moisture;
    private double muscles;
    private double weight;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getMuscles() {
        return muscles;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getBmr() {
        return bmr;
    }

    public double getMoistureRate() {
        return moistureRate;
    }

    public double getFatLevel() {
        return fatLevel;
    }

    public double getBoneMineral() {
        return boneMineral;
    }

    public double getProtein() {
        return protein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public double getImpedance() {
        return impedance;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setMuscles(double muscles) {
        this.muscles = muscles;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setMoistureRate(double moistureRate) {
        this.moistureRate = moistureRate;
    }

    public void setFatLevel(double fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setBoneMineral(double boneMineral) {
        this.boneMineral = boneMineral;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    @Override
    public List<HwBodyComposition> convert(String deviceCode) {
        // Always returns exactly one record. No field is checked, so zeros from unset fields are
        // copied as they are.
        List<HwBodyComposition> list = new ArrayList<>();
        HwBodyComposition bodyComposition = new HwBodyComposition();
        bodyComposition.setDate(getDate());
        bodyComposition.setTimeStamp(getTimeStamp());
        bodyComposition.setMoisture(getMoisture());
        bodyComposition.setMuscles(getMuscles());
        // Precondition: weight must already be in kilograms, because it is labelled KILOGRAM here
        // without any conversion.
        MassDataPoint<Double> bodyWeight = MassDataPointFactory.newDataPoint(getWeight(), MassUnit.KILOGRAM);
        bodyComposition.setWeight(new BodyWeight.Builder(bodyWeight).build());
        bodyComposition.setBmi(getBmi());
        bodyComposition.setBodyFat(getBodyFat());
        bodyComposition.setBmr(getBmr());
        bodyComposition.setMoistureRate(getMoistureRate());
        bodyComposition.setFatLevel(getFatLevel());
        bodyComposition.setBoneMineral(getBoneMineral());
        bodyComposition.setProtein(getProtein());
        bodyComposition.setBodyAge(getBodyAge());
        bodyComposition.setBodyScore(getBodyScore());
        bodyComposition.setImpedance(getImpedance());
        // Reads the field directly rather than through getTimeStamp(). With deviceCode "D1" and
        // timeStamp 1700, the id is "D11700".
        bodyComposition.setUniqueid(deviceCode + timeStamp);
        list.add(bodyComposition);
        return list;
    }
}
