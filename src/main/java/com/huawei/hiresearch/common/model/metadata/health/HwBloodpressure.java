/*
 * Blood-pressure record carrying a date, a pulse and a BloodPressure measure built from
 * BloodPressureData. The list convert hands each element, with the same userId, to the single
 * convert. The single form copies date and pulse, wraps systolic and diastolic in data points,
 * builds the measure as a sitting reading timed by the source timestamp, and sets uniqueid.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.PositionDuringMeasurement;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.BloodPressureDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodPressure;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodPressureUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压类型
 **/
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_bloodpressure", version = "1")
public class HwBloodpressure extends HiResearchBaseMetadata {
    private int date;
    private BloodPressure bloodpressure;
    private int pulse;

    public HwBloodpressure() {
    }

    public HwBloodpressure(int date, BloodPressure bloodpressure, int pulse) {
        this.date = date;
        this.bloodpressure = bloodpressure;
        this.pulse = pulse;
    }

    /**
     * 转换类型
     *
     * @param list 数据
     **/
    public static List<HwBloodpressure> convert(List<BloodPressureData> list, String userId) {
        List<HwBloodpressure> hwBloodpressures = new ArrayList<>();
        // A null list gives an empty list. A null element gives a null entry, so size and order
        // match the input.
        if (list != null) {
            for (BloodPressureData data : list) {
                hwBloodpressures.add(convert(data, userId));
            }
        }
        return hwBloodpressures;
    }


    /**
     * 转换类型
     *
     * @param bloodPressureData BloodPressureData数据
     * @return result 结果
     **/
    public static HwBloodpressure convert(BloodPressureData bloodPressureData, String userId) {

        // A null source returns null before userId is used.
        if (bloodPressureData == null) {
            return null;
        }

        HwBloodpressure hwBloodpressure = new HwBloodpressure();
        hwBloodpressure.date = bloodPressureData.getDate();
        hwBloodpressure.pulse = bloodPressureData.getPulse();
        // The systolic int is boxed to a Double without a unit argument; the diastolic point below
        // is given mmHg explicitly.
        BloodPressureDataPoint systolicDataPoint
                = new BloodPressureDataPoint(Double.valueOf(bloodPressureData.getSystolic()));
        BloodPressureDataPoint diastolicDataPoint
                = new BloodPressureDataPoint(Double.valueOf(bloodPressureData.getDiastolic()),
                BloodPressureUnit.MM_OF_MERCURY);

        // Every record gets the sitting position, whatever the source reading held.
        BloodPressure metaData = new BloodPressure.Builder(systolicDataPoint, diastolicDataPoint)
                .setPositionDuringMeasurement(PositionDuringMeasurement.SITTING)
                .setTimeFrame(bloodPressureData.getTimeStamp())
                .build();


        // userId is not checked for emptiness here. Java string concatenation turns a null userId
        // into the text "null", so null and 1234 give "null1234", while "abc" and 1234 give
        // "abc1234".
        hwBloodpressure.setUniqueid(userId + bloodPressureData.getTimeStamp());


        hwBloodpressure.bloodpressure = metaData;
        return hwBloodpressure;
    }

    public int getDate() {
        return date;
    }

    public BloodPressure getBloodpressure() {
        return bloodpressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setBloodpressure(BloodPressure bloodpressure) {
        this.bloodpressure = bloodpressure;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }
}
