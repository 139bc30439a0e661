/*
 * Holds one realtime sample taken during a workout, stamped by the timestamp from RealTimeBase,
 * and turns it into a one-element list of HwRealtimeSport. Distance and heart rate are wrapped
 * into schema objects, while duration and speed are copied as plain numbers. The same timestamp is
 * written to the record, used as the time frame of the distance, and appended to the optional
 * prefix to form the unique id.
 */
package com.huawei.hiresearch.common.model.sport.realtime;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.RelationshipToPhysicalActivity;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.LengthDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.Distance;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.sport.HwRealtimeSport;

import java.util.ArrayList;
import java.util.List;

public class SportRealtimeData extends RealTimeBase implements IMetadataConvertExt {
    private int sportState;
    /**
     * Labelled as kilometers in convert; as an int it can hold only whole units of whatever scale
     * the caller uses.
     */
    private int distance;
    private int duration;
    private int heartRate;
    /**
     * A float, copied to the output as a float with no unit wrapper.
     */
    private float speed;

    public SportRealtimeData() {
    }

    public SportRealtimeData(int sportState, int distance, int duration, int heartRate, float speed) {
        this.sportState = sportState;
        this.distance = distance;
        this.duration = duration;
        this.heartRate = heartRate;
        this.speed = speed;
    }

    public int getSportState() {
        return sportState;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSportState(int sportState) {
        this.sportState = sportState;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public List<HwRealtimeSport> convert(String uniqueidPrefix) {
        // Always returns a fresh list holding exactly one sample, with zero values exported as
        // zeros.
        List<HwRealtimeSport> hwRealtimeSportList = new ArrayList<>();
        HwRealtimeSport hwRealtimeSport = new HwRealtimeSport();
        hwRealtimeSport.setTimeStamp(getTimeStamp());
        //Distance
        LengthDataPoint distanceDataPoint =
                LengthDataPointFactory.newDataPoint(getDistance(), LengthUnit.KILOMETER);
        // The time frame is the single timestamp of this sample, unlike the start-to-end range
        // used for a whole workout.
        hwRealtimeSport.setDistance(new Distance.Builder(distanceDataPoint).setTimeFrame(getTimeStamp()).build());
        hwRealtimeSport.setDuration(getDuration());
        hwRealtimeSport.setSpeed(getSpeed());
        //HeartRate
        HeartRateDataPoint<Integer> heartRateDataPoint =
                HeartRateDataPointFactory.newDataPoint(getHeartRate());
        // Only the ACTIVE activity tag is set here; no sleep relationship is given, unlike the
        // workout summary, which also sets ON_WAKING.
        hwRealtimeSport.setHeartRate(new HeartRate.Builder(heartRateDataPoint).setRelationshipToPhysicalActivity(RelationshipToPhysicalActivity.ACTIVE).build());

        // With prefix "u1_" and timestamp 1000 the id is "u1_1000"; two samples sharing a
        // timestamp under one prefix therefore share an id, and a null or empty prefix leaves
        // setUniqueid uncalled.
        if (!TextUtils.isEmpty(uniqueidPrefix)) {
            hwRealtimeSport.setUniqueid(uniqueidPrefix + getTimeStamp());
        }

        hwRealtimeSportList.add(hwRealtimeSport);

        return hwRealtimeSportList;

    }
}
