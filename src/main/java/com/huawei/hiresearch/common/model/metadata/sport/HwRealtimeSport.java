/*
 * Maps real-time exercise samples into uploadable metadata records, one record per
 * SportRealtimeData. The single-item converter wraps distance and heart rate in schema field
 * objects and copies duration and speed as plain numbers. The list converter walks the input and
 * delegates each element to the single-item converter, which builds a fresh record each time. The
 * class annotations tag the record type and name timeStamp as the primary key for removing
 * duplicates, with the health code flag set.
 */
package com.huawei.hiresearch.common.model.metadata.sport;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * here are real-time motion data
 *
 */
@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_realtime_sport", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class HwRealtimeSport extends HiResearchBaseMetadata {
    /**
     * Sample time. It is both the primary key named in the duplication annotation and the instant
     * stamped onto the distance time frame.
     */
    private long timeStamp;
    private HeartRate heartRate;
    private int duration;
    private float speed;
    private Distance distance;

    /**
     * Default constructor
     */
    public HwRealtimeSport() {
        super();
    }

    /**
     * Builds a record from values that are already wrapped. heartRate stays null here, unlike in
     * records produced by convert.
     */
    public HwRealtimeSport(long timeStamp, Distance distance, int duration, float speed) {
        this.timeStamp = timeStamp;
        this.distance = distance;
        this.duration = duration;
        this.speed = speed;
    }

    /**
     * Returns a new list in input order, or an empty list when source is null. A null element
     * yields a null entry, because the single-item convert returns null for it.
     */
    public static List<HwRealtimeSport> convert(List<SportRealtimeData> source) {
        List<HwRealtimeSport> targetRealtimeSport = new ArrayList<>();
        if (null != source) {
            for (SportRealtimeData sportRealtimeData : source) {
                targetRealtimeSport.add(HwRealtimeSport.convert(sportRealtimeData));
            }
        }
        return targetRealtimeSport;
    }

    public static HwRealtimeSport convert(SportRealtimeData source) {
        if (source == null) {
            return null;
        }
        HwRealtimeSport realtimeSport = new HwRealtimeSport();
        realtimeSport.setTimeStamp(source.getTimeStamp());
        // The raw distance number from the sample is tagged with the kilometre unit; no conversion
        // is applied here.
        LengthDataPoint lengthDataPoint = LengthDataPointFactory.newDataPoint(source.getDistance(), LengthUnit.KILOMETER);
        // The distance gets a time frame built from the single sample time, not a start/end range
        // as in the single-sport record.
        realtimeSport.setDistance(new Distance.Builder(lengthDataPoint)
                .setTimeFrame(source.getTimeStamp()).build());
        realtimeSport.setDuration(source.getDuration());
        realtimeSport.setSpeed(source.getSpeed());
        HeartRateDataPoint<Integer> integerHeartRateDataPoint = HeartRateDataPointFactory
                .newDataPoint(source.getHeartRate());
        // Heart rate is assigned to the field directly rather than through setHeartRate, and is
        // marked as measured during physical activity.
        realtimeSport.heartRate = new HeartRate.Builder(integerHeartRateDataPoint)
                .setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity.ACTIVE).build();
        return realtimeSport;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Distance getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setDistance(Distance distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public HeartRate getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(HeartRate heartRate) {
        this.heartRate = heartRate;
    }
}
