/*
 * Holds one day's capillary blood-sugar readings from a device, with one float for each meal or
 * sleep slot, and turns them into HwBloodsugar records. Callers fill the slots through the setters
 * and then call convert. convert checks the eight slots in a fixed order and, for each positive
 * one, builds a record through createBloodSugar and stamps it with the inherited date and a unique
 * id. The returned list holds between zero and eight records, ordered fasting, breakfast, lunch,
 * dinner, then before sleep.
 */
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.BaseDeviceData;
import com.huawei.hiresearch.common.model.metadata.health.HwBloodsugar;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToMeal;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToSleep;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.SpecimenSource;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.BloodSugarDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BloodSugar;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodSugarUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot that is never set keeps the float default of 0, and convert reads that as no reading for
 * the slot.
 */
public class BloodSugarData extends BaseDeviceData implements IMetadataConvertExt {
    // 血糖
    // 空腹
    private float earlyMorning;
    // 早餐前
    private float beforeBreakfast;
    // 早餐后
    private float afterBreakfast;
    // 中餐前
    private float beforeLunch;
    // 中餐后
    private float afterLunch;
    // 晚餐前
    private float beforeDinner;
    // 晚餐后
    private float afterDinner;
    // 睡前
    private float beforeSleep;

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    /**
     * Returns an empty list when no slot is positive. Each unique id is deviceCode, then
     * getDate(), then the slot's meal or sleep relation as text. Slots on the same device and date therefore get
     * distinct ids, while converting the same data twice repeats them.
     */
    @Override
    public List<HwBloodsugar> convert(String deviceCode) {
        // Example: earlyMorning 5.6 and afterLunch 7.8, with every other slot 0, give a list of
        // two records. The fasting record comes first and the after-lunch one second, because
        // records are appended in the order of the checks below.
        List<HwBloodsugar> list = new ArrayList<>();
        // The strict > 0 test also skips negative values and NaN, since any comparison with NaN is
        // false.
        if (getEarlyMorning() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            // Meal-linked slots pass null for the sleep relation; the before-sleep slot further
            // down does the reverse.
            bs.setBloodsugar(createBloodSugar(getEarlyMorning(), RelationshipToMeal.FASTING, null));
            bs.setDate(getDate());
            // The id suffix is the toString() text of the same relation constant passed to
            // createBloodSugar two lines above, so the id and the record's relation stay matched
            // only while both use one constant.
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.FASTING.toString());
            list.add(bs);
        }
        // Every block differs only in the value it reads and its relation constant. A new slot
        // needs a field, a getter, a setter and its own block here before it can appear in the
        // output.
        if (getBeforeBreakfast() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getBeforeBreakfast(), RelationshipToMeal.BEFORE_BREAKFAST, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.BEFORE_BREAKFAST.toString());
            list.add(bs);
        }
        if (getAfterBreakfast() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getAfterBreakfast(), RelationshipToMeal.AFTER_BREAKFAST, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.AFTER_BREAKFAST.toString());
            list.add(bs);
        }
        if (getBeforeLunch() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getBeforeLunch(), RelationshipToMeal.BEFORE_LUNCH, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.BEFORE_LUNCH.toString());
            list.add(bs);
        }
        if (getAfterLunch() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getAfterLunch(), RelationshipToMeal.AFTER_LUNCH, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.AFTER_LUNCH.toString());
            list.add(bs);
        }
        if (getBeforeDinner() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getBeforeDinner(), RelationshipToMeal.BEFORE_DINNER, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.BEFORE_DINNER.toString());
            list.add(bs);
        }
        if (getAfterDinner() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getAfterDinner(), RelationshipToMeal.AFTER_DINENR, null));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToMeal.AFTER_DINENR.toString());
            list.add(bs);
        }
        // This is the only slot tied to sleep rather than a meal, so its id suffix comes from the
        // sleep enum instead of the meal enum.
        if (getBeforeSleep() > 0) {
            HwBloodsugar bs = new HwBloodsugar();
            bs.setBloodsugar(createBloodSugar(getBeforeSleep(), null, RelationshipToSleep.BEFORE_SLEEP));
            bs.setDate(getDate());
            bs.setUniqueid(deviceCode + getDate() +
                    RelationshipToSleep.BEFORE_SLEEP.toString());
            list.add(bs);
        }
        return list;
    }

    /**
     * Builds one record with the reading in millimoles per litre, the fixed specimen type and
     * the meal relation, or the sleep relation.
     */
    private BloodSugar createBloodSugar(float sugarVal, RelationshipToMeal meal, RelationshipToSleep sleep) {
        // The float is widened to double before it is wrapped, so the stored value is the float's
        // exact binary value. For example, 5.6f becomes about 5.599999904632568.
        BloodSugarDataPoint bsr = new BloodSugarDataPoint((double) sugarVal, BloodSugarUnit.MILLIMOLES_PER_LITER);
        // Both relation setters are called every time, so one of them receives null for every
        // record built here.
        return new  BloodSugar.Builder(bsr) .setBloodSpecimenType(SpecimenSource.CAPILLARY_BLOOD)
                .setTemporalRelationshipToMeal(meal).setTemporalRelationshipToSleep(sleep).build();
    }
}
