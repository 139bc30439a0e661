package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.BloodSugarDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodSugar;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodSugarUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖数据实体类
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_bloodsugar", version = "1")
public class HwBloodsugar extends HiResearchBaseMetadata {
    private int date;
    private BloodSugar bloodsugar;

    public HwBloodsugar() {
    }

    public HwBloodsugar(int date, BloodSugar bloodsugar) {
        this.date = date;
        this.bloodsugar = bloodsugar;
    }

    /**
     * 转换类型
     *
     * @param list BloodSugarData数据
     * @return result 数据
     **/
    public static List<HwBloodsugar> convert(List<BloodSugarData> list) {
        // Each reading may yield zero to eight records. They are appended in input order, and a null
        // list gives an empty result.
        List<HwBloodsugar> hwBloodsugars = new ArrayList<>();
        if (list != null) {
            for (BloodSugarData data : list) {
                hwBloodsugars.addAll(convert(data));
            }
        }
        return hwBloodsugars;
    }

    /**
     * 转换类型
     *
     * @param bloodSugarData BloodSugarData数据
     * @return result 数据
     **/
    public static List<HwBloodsugar> convert(BloodSugarData bloodSugarData) {
        // Null input gives an empty list, not null, so the addAll caller above needs no null
        // check.
        List<HwBloodsugar> hwBloodsugars = new ArrayList<>();
        if (bloodSugarData == null) {
            return hwBloodsugars;
        }

        // Only readings greater than zero become records. Records follow a fixed order: fasting
        // (early morning), before/after breakfast, before/after lunch, before/after dinner, then
        // before sleep. E.g. if only the before-breakfast value 5.6 and the after-dinner value 7.8
        // are positive, two records result, in that order, with the same date.
        if (bloodSugarData.getEarlyMorning() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getEarlyMorning(),
                    RelationshipToMeal.FASTING, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }

        if (bloodSugarData.getBeforeBreakfast() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getBeforeBreakfast(),
                    RelationshipToMeal.BEFORE_BREAKFAST, null);

            // Records from one reading share the date and differ only in meal relation. uniqueid
            // is never set here.
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }

        if (bloodSugarData.getAfterBreakfast() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getAfterBreakfast(),
                    RelationshipToMeal.AFTER_BREAKFAST, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }

        if (bloodSugarData.getBeforeLunch() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getBeforeLunch(),
                    RelationshipToMeal.BEFORE_LUNCH, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }

        if (bloodSugarData.getAfterLunch() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getAfterLunch(),
                    RelationshipToMeal.AFTER_LUNCH, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }

        if (bloodSugarData.getBeforeDinner() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getBeforeDinner(),
                    RelationshipToMeal.BEFORE_DINNER, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }
        if (bloodSugarData.getAfterDinner() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getAfterDinner(),
                    RelationshipToMeal.AFTER_DINENR, null);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }
        if (bloodSugarData.getBeforeSleep() > 0) {
            HwBloodsugar hwBloodsugar = new HwBloodsugar();
            hwBloodsugar.bloodsugar = createBloodSugar(bloodSugarData.getBeforeSleep(),
                    null, RelationshipToSleep.BEFORE_SLEEP);
            hwBloodsugar.date = bloodSugarData.getDate();
            hwBloodsugars.add(hwBloodsugar);
        }
        return hwBloodsugars;
    }

    /**
     * The float is widened to double, so binary rounding shows up, e.g. 5.6f becomes
     * 5.599999904632568. The unit is always mmol/L, and the specimen type is the same for every
     * record. Only the meal or sleep relation varies per call.
     */
    private static BloodSugar createBloodSugar(float value, RelationshipToMeal relationshipToMeal,
            RelationshipToSleep relationshipToSleep) {
        BloodSugarDataPoint valuePoint
                = new BloodSugarDataPoint((double) value,
                BloodSugarUnit.MILLIMOLES_PER_LITER);
        return new BloodSugar.Builder(valuePoint)
                .setBloodSpecimenType(SpecimenSource.CAPILLARY_BLOOD)
                .setTemporalRelationshipToMeal(relationshipToMeal)
                .setTemporalRelationshipToSleep(relationshipToSleep)
                .build();
    }

    public int getDate() {
        return date;
    }

    public BloodSugar getBloodsugar() {
        return bloodsugar;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setBloodsugar(BloodSugar bloodsugar) {
        this.bloodsugar = bloodsugar;
    }
}
