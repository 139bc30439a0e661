/*
 * Holds one real-time RRI batch read from JSON: a shared timestamp, the intensity, accelerometer
 * and motion states, and a list of RRIData entries. convert flattens it into one HwRealtimeRRI
 * record. It copies the scalar fields and splits the list into two parallel lists: RRI measures,
 * and their sqi values as strings.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.metadata.health.HwRealtimeRRI;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.RRIDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时RRI数据模型类
 **/
public class RRIRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * 时间戳
     */
    @JSONField(name = "rri_time")
    private long timeStamp;

    /**
     * 强度
     */
    @JSONField(name = "rri_intensity")
    private int intensity;

    /**
     * 加速度计精度状态
     */
    @JSONField(name = "rri_acc_state")
    private int rriAccState;

    /**
     * 运动状态
     */
    @JSONField(name = "rri_motion_state")
    private int rriMotionState;

    /**
     * RRIData的list
     */
    @JSONField(name = "rri_list")
    private List<RRIData> rriList;

    /**
     * convert uses this timestamp twice: as the time frame of every RRI measure and as the
     * uniqueid suffix.
     */
    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public int getIntensity() {
        return intensity;
    }

    public int getRriAccState() {
        return rriAccState;
    }

    public int getRriMotionState() {
        return rriMotionState;
    }

    public List<RRIData> getRriList() {
        return rriList;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public void setRriAccState(int rriAccState) {
        this.rriAccState = rriAccState;
    }

    public void setRriMotionState(int rriMotionState) {
        this.rriMotionState = rriMotionState;
    }

    /**
     * A null list is allowed; convert then leaves the record's rri_data and sqi unset.
     */
    public void setRriList(List<RRIData> rriList) {
        this.rriList = rriList;
    }

    @Override
    public List<HwRealtimeRRI> convert(String userId) {
        List<HwRealtimeRRI> datas = new ArrayList<>();
        HwRealtimeRRI data = new HwRealtimeRRI();
        data.setTimeStamp(getTimeStamp());
        data.setIntensity(getIntensity());
        data.setRriAccState(getRriAccState());
        data.setRriMotionState(getRriMotionState());
        // The uniqueid rule matches the heart-rate model: it is skipped for a null or empty
        // userId, otherwise e.g. "abc" and 1234 give "abc1234".
        if (!TextUtils.isEmpty(userId)) {
            data.setUniqueid(userId + getTimeStamp());
        }

        // An empty list still sets two empty lists, while a null list sets neither.
        if (getRriList() != null) {
            List<RRI> rris = new ArrayList<>();
            List<String> sqis = new ArrayList<>();
            // Position i in rris and in sqis comes from the same RRIData entry, so the two lists
            // stay aligned and equal in length. For example, two entries give two RRI measures and
            // two sqi strings, in input order.
            for (RRIData rriData : getRriList()) {
                RRIDataPoint rriDataPoint = new RRIDataPoint(Long.valueOf(rriData.getValue()));
                // Every interval takes the batch timestamp as its time frame, not a time of its
                // own.
                RRI rri = new RRI.Builder(rriDataPoint).setTimeFrame(getTimeStamp()).build();
                rris.add(rri);
                sqis.add(String.valueOf(rriData.getSqi()));
            }
            data.setRri_data(rris);
            data.setSqi(sqis);
        }
        datas.add(data);
        return datas;
    }
}
