/*
 * Daily blood-oxygen record holding a date and the maximum, minimum, mean and last SpO2 values,
 * built from Spo2Data by the two static convert methods. The list form walks its input and hands
 * each element to the single form. The single form copies the five ints as read. No uniqueid is
 * set during conversion.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧数据实体类
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_bloodoxygen", version = "1")
@HiResearchRemoveDuplication(primaryKey = "date", useHealthCode = true)
public class HwBloodoxygen extends HiResearchBaseMetadata {

    /**
     * date is the field that the class's duplicate-removal annotation names as its primary key.
     */
    private int date;

    private int maxSpo2;

    private int minSpo2;

    private int meanSpo2;

    private int lastSpo2;

    public HwBloodoxygen() {
    }

    public HwBloodoxygen(int date, int maxSpo2, int minSpo2, int meanSpo2, int lastSpo2) {
        this.date = date;
        this.maxSpo2 = maxSpo2;
        this.minSpo2 = minSpo2;
        this.meanSpo2 = meanSpo2;
        this.lastSpo2 = lastSpo2;
    }

    /**
     * 转换类型
     *
     * @param list 数据
     **/
    public static List<HwBloodoxygen> convert(List<Spo2Data> list) {
        List<HwBloodoxygen> hwBloodoxygens = new ArrayList<>();
        // A null list gives an empty list. A null element goes to the single form and comes back
        // as a null entry, so the result keeps the input's size and order.
        if (list != null) {
            for (Spo2Data spo2Data : list) {
                hwBloodoxygens.add(convert(spo2Data));
            }

        }
        return hwBloodoxygens;
    }

    /**
     * 转换类型
     *
     * @param spo2Data 数据
     **/
    public static HwBloodoxygen convert(Spo2Data spo2Data) {
        // A null source returns null rather than an empty record.
        if (spo2Data == null) {
            return null;
        }
        HwBloodoxygen hwBloodoxygen = new HwBloodoxygen();
        // The date goes through its setter while the other values are assigned directly; both just
        // store the value.
        hwBloodoxygen.setDate(spo2Data.getDate());
        hwBloodoxygen.maxSpo2 = spo2Data.getMaxSpo2();
        hwBloodoxygen.minSpo2 = spo2Data.getMinSpo2();
        hwBloodoxygen.meanSpo2 = spo2Data.getMeanSpo2();
        hwBloodoxygen.lastSpo2 = spo2Data.getLastSpo2();
        return hwBloodoxygen;
    }

    public int getDate() {
        return date;
    }

    public int getMaxSpo2() {
        return maxSpo2;
    }

    public int getMinSpo2() {
        return minSpo2;
    }

    public int getMeanSpo2() {
        return meanSpo2;
    }

    public int getLastSpo2() {
        return lastSpo2;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public void setMeanSpo2(int meanSpo2) {
        this.meanSpo2 = meanSpo2;
    }

    public void setLastSpo2(int lastSpo2) {
        this.lastSpo2 = lastSpo2;
    }
}
