/*
 * Holds one real-time heart-rate sample read from the JSON keys hr_info, hrsqi_info and time_info.
 * convert turns it into a single HwHeartrate record. The one timestamp feeds three outputs: the
 * integer date, the time frame of the HeartRate measure and the uniqueid suffix.
 */
package com.huawei.hiresearch.common.model.health.realtime;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.RealTimeBase;
import com.huawei.hiresearch.common.model.metadata.health.HwHeartrate;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时心率数据模型类
 *
 */
public class HeartRateRealTimeData extends RealTimeBase implements IMetadataConvertExt {
    /**
     * 心率值
     */
    @JSONField(name = "hr_info")
    private int hr;

    /**
     * 心率质量
     */
    @JSONField(name = "hrsqi_info")
    private int sqi;

    /**
     * 心率时间戳
     */
    @JSONField(name = "time_info")
    private long timeStamp;

    public HeartRateRealTimeData() {

    }

    /**
     * Arguments come in the order type, sqi, timeStamp, hr, which differs from the field order.
     * For example, new HeartRateRealTimeData(t, 90, 1234L, 72) stores sqi 90 and hr 72, so swapped
     * ints still compile.
     */
    public HeartRateRealTimeData(int type, int sqi, long timeStamp, int hr) {
        super(type);
        this.hr = hr;
        this.sqi = sqi;
        this.timeStamp = timeStamp;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getSqi() {
        return sqi;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public List<HwHeartrate> convert(String userId) {
        List<HwHeartrate> data = new ArrayList<>();
        HwHeartrate hwHeartrate = new HwHeartrate();
        // The date comes from the same timestamp that later becomes the measure's time frame, so
        // both describe the same sample.
        hwHeartrate.setDate(DateUtil.getIntDateFromTimeStamp(getTimeStamp()));

        HeartRateDataPoint heartRateDataPoint = HeartRateDataPointFactory.newDataPoint(getHr());
        hwHeartrate.setSqi(getSqi());

        HeartRate heartRate = new HeartRate.Builder(heartRateDataPoint)
                .setTimeFrame(getTimeStamp())
                .build();

        hwHeartrate.setHeartrate(heartRate);
        // A null or empty userId leaves uniqueid unset. Otherwise userId and the timestamp are
        // joined as text, e.g. "abc" and 1234 give "abc1234".
        if (!TextUtils.isEmpty(userId)) {
            hwHeartrate.setUniqueid(userId + getTimeStamp());
        }
        // The result is always a one-element list.
        data.add(hwHeartrate);
        return data;
    }
}
