/*
 * Holds one heart-rate reading for upload under the metadata name hw_heartrate, and builds such
 * records from SDK real-time heart-rate samples. The list convert walks its input and passes each
 * element to the single-item convert. That method derives the int date from the sample timestamp
 * through DateUtil, copies the quality value, and wraps the heart-rate value in a data point and
 * then in a HeartRate whose time frame is that same timestamp. The public constructor and the
 * setters fill the same three fields for records built by hand.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.HeartRateDataPointFactory;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.HeartRate;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_heartrate", version = "1")
public class HwHeartrate extends HiResearchBaseMetadata {
    /**
     * 记录心率数据产生的日期
     */
    @SuppressWarnings("all") private int date;

    /** 心率的标准表示. */
    @SuppressWarnings("all") private HeartRate heartrate;

    /** 心率数据质量指标. */
    @SuppressWarnings("all") private int sqi;

    /** 构造函数. */
    @SuppressWarnings("all") public HwHeartrate() {}

    /**
     * 构造函数.
     * @param date 心率数据产生的时间
     * @param heartrate 心率数据
     * @param sqi 数据质量指标
     */
    public HwHeartrate(int date, HeartRate heartrate, int sqi) {
        this.date = date;
        this.heartrate = heartrate;
        this.sqi = sqi;
    }

    /**
     * 实时心率从SDK的Model转换成上传服务器Model.
     * @param src List<HeartRateRealTimeData>
     * @return List<HwHeartrate>
     */
    public static List<HwHeartrate> convert(List<HeartRateRealTimeData> src) {
        // Starts from an empty list, so a null src gives an empty, non-null result rather than
        // null.
        List<HwHeartrate> dest = new ArrayList<>();
        if (src != null) {
            for (HeartRateRealTimeData hr : src) {
                // A null element is not skipped: the single-item convert returns null for it, so
                // the result keeps the same size and order as src, nulls included.
                dest.add(convert(hr));
            }
        }
        return dest;
    }

    /**
     * 从SDK的HeartRateRealTimeData转换成HwHeartrate.
     * @param src HeartRateRealTimeData
     * @return HwHeartrate
     */
    public static HwHeartrate convert(HeartRateRealTimeData src) {
        if (src == null) {
            return null;
        }
        HwHeartrate dest = new HwHeartrate();
        // The date and the heart rate's time frame both come from getTimeStamp, so the two always
        // refer to the same reading.
        dest.date = DateUtil.getIntDateFromTimeStamp(src.getTimeStamp());
        dest.sqi = src.getSqi();
        HeartRateDataPoint point = HeartRateDataPointFactory.newDataPoint(src.getHr());
        dest.heartrate = new HeartRate.Builder(point)
                             .setTimeFrame(src.getTimeStamp())
                             .build();
        return dest;
    }

    public int getDate() {
        return date;
    }

    public HeartRate getHeartrate() {
        return heartrate;
    }

    public int getSqi() {
        return sqi;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHeartrate(HeartRate heartrate) {
        this.heartrate = heartrate;
    }

    public void setSqi(int sqi) {
        this.sqi = sqi;
    }
}
