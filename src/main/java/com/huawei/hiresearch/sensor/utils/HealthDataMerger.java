package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.sensor.model.bean.IPointData;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds per-metric point lists into one record per point. Records are matched with List.contains
 * and indexOf, so two points share a record exactly when equals holds for the records built from
 * them.
 */
public class HealthDataMerger {
    private final static String TAG = HealthDataMerger.class.getSimpleName();

    /**
     * merge spo2 data.
     *
     * @param max  the data which type is InnerMaxSpo2Data.
     * @param min  the data which type is InnerMinSpo2Data.
     * @param mean the data which type is InnerMeanSpo2Data.
     * @param last the data which type is InnerLastSpo2Data.
     * @return merged list.
     */
    public static List<InnerSpo2Data> mergeSpo2(List<InnerMaxSpo2Data> max,
                                                List<InnerMinSpo2Data> min,
                                                List<InnerMeanSpo2Data> mean,
                                                List<InnerLastSpo2Data> last) {
        // Any of the four SpO2 lists may open a new record. The result keeps first-seen order, so
        // records first seen in max come first.
        List<InnerSpo2Data> spo2List = new ArrayList<>();

        // merge the point data
        mergeSpo2Points(spo2List, max);
        mergeSpo2Points(spo2List, min);
        mergeSpo2Points(spo2List, mean);
        mergeSpo2Points(spo2List, last);

        return spo2List;
    }

    /**
     * merge sport summary data.
     *
     * @param step      the data which type is InnerStep.
     * @param distance  the data which type is InnerDistance.
     * @param calorie   the data which type is InnerCalorie.
     * @param intensity the data which type is InnerIntensity.
     * @return merged list.
     */
    public static List<InnerSportSumData> mergeSportSum(List<InnerStep> step,
                                                        List<InnerDistance> distance,
                                                        List<InnerCalorie> calorie,
                                                        List<InnerIntensity> intensity) {
        // Order matters here. Step, distance and calorie may each open a record, while intensity
        // only fills existing ones. An intensity point with no matching step, distance or calorie
        // point is dropped.
        List<InnerSportSumData> sportList = new ArrayList<>();

        // merge the point data; intensity only fills existing items
        mergeSportPoints(sportList, step, true);
        mergeSportPoints(sportList, distance, true);
        mergeSportPoints(sportList, calorie, true);
        mergeSportPoints(sportList, intensity, false);

        return sportList;
    }

    /**
     * merge the spo2 point data.
     *
     * @param dest   merged result
     * @param source should merged data.
     */
    @SuppressWarnings({"rawtypes"})
    private static List<InnerSpo2Data> mergeSpo2Points(List<InnerSpo2Data> dest, List source) {

        // source must has at least one value
        if (null == source || source.size() < 1) {
            // A null or empty source leaves dest unchanged.
            return dest;
        }

        // Elements that are not both IPointData and InnerDeviceBasicData are skipped silently.
        for (Object s : source) {

            // not point data
            if (!(s instanceof IPointData)) {
                continue;
            }

            // not basic data
            if (!(s instanceof InnerDeviceBasicData)) {
                continue;
            }

            InnerSpo2Data spo2 = new InnerSpo2Data((InnerDeviceBasicData) s);

            // if the dest not contains spo2, 
            // we will add a new one into the list.
            if (!dest.contains(spo2)) {
                dest.add(spo2);
            } else {
                // if dest contains the spo2, we will get the value.
                int index = dest.indexOf(spo2);
                // Switch to the instance already in the list, since the value must land on that
                // record and the freshly built one is discarded.
                spo2 = dest.get(index);
            }

            // This sets the field on the record in place, so the returned reference adds nothing.
            // If one source holds two points matching the same record, the later value wins.
            spo2 = applySpo2Value(s, spo2);
        }

        return dest;
    }

    /**
     * set value to spo2 object.
     *
     * @param source the source object.
     * @param spo2   dest spo2 object.
     * @return the updated spo2 object.
     */
    private static InnerSpo2Data applySpo2Value(Object source, InnerSpo2Data spo2) {

        // get the value
        int value = ((IPointData) source).getValue();

        // set by max
        if (source instanceof InnerMaxSpo2Data) {
            spo2.setMaxSpo2(value);

        } else if (source instanceof InnerMinSpo2Data) {
            // set by min
            spo2.setMinSpo2(value);

        } else if (source instanceof InnerMeanSpo2Data) {
            // set by mean
            spo2.setMeanSpo2(value);

        } else if (source instanceof InnerLastSpo2Data) {
            // set by last
            spo2.setLastSpo2(value);
        }

        return spo2;
    }

    /**
     * merge the sport point data.
     *
     * @param dest           merged result
     * @param source         should merged data.
     * @param alwaysNew      if the dest not contains item, we will add it.
     */
    @SuppressWarnings({"rawtypes"})
    private static List<InnerSportSumData> mergeSportPoints(List<InnerSportSumData> dest, List source, boolean alwaysNew) {

        // source should not be null
        if (null == source) {
            // An empty source simply runs no iterations, leaving dest unchanged.
            return dest;
        }

        // Rules as for SpO2: only elements that are both InnerDeviceBasicData and IPointData
        // count, and a later value for the same record overwrites an earlier one.
        for (Object s : source) {

            // not basic data
            if (!(s instanceof InnerDeviceBasicData)) {
                continue;
            }

            // not point data
            if (!(s instanceof IPointData)) {
                continue;
            }

            // create a new item
            InnerSportSumData item = new InnerSportSumData((InnerDeviceBasicData) s);

            // if dest not contains the item, we will add it.
            if (!dest.contains(item)) {

                // if not allow always new, just continue.
                if (!alwaysNew) {
                    // When new records are not allowed, the unmatched point's value is never read.
                    continue;
                }

                // add
                dest.add(item);

            } else {
                // if dest contains the item, we will get the value.
                int index = dest.indexOf(item);
                item = dest.get(index);
            }

            // apply
            int value = ((IPointData) s).getValue();
            item = applySportValue(s, value, item);
        }

        return dest;
    }

    /**
     * set value to sport object.
     *
     * @param source source object.
     * @param value  new value
     * @param sport  dest sport.
     * @return dest sport.
     */
    private static InnerSportSumData applySportValue(Object source, int value, InnerSportSumData sport) {

        // set step
        if (source instanceof InnerStep) {
            // A source outside the four sport classes leaves the record unchanged.
            sport.setSteps(value);

        } else if (source instanceof InnerDistance) {

            // set distance
            sport.setDistance(value);

        } else if (source instanceof InnerCalorie) {
            // set calorie
            sport.setCalories(value);

        } else if (source instanceof InnerIntensity) {

            // set intensity
            sport.setIntensity(value);
        }

        return sport;
    }
}
