/*
 * Holds one real-time RRI sample for upload as hw_realtime_rri, with timeStamp named as primaryKey
 * in the duplication annotation, and builds such records from SDK RRIRealTimeData. The list
 * convert passes each element to the single-item convert. That method copies the timestamp,
 * intensity and the two sensor states, then walks the sample's RRI list to fill two parallel
 * lists: rri_data gets one RRI per entry and sqi gets that entry's quality value as text. In lists
 * produced by convert, index i of sqi always belongs to index i of rri_data; the setters can
 * replace either list independently.
 */
package com.huawei.hiresearch.common.model.metadata.health;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.health.RRIData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.datapoints.RRIDataPoint;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RRI;

import java.util.ArrayList;
import java.util.List;

@HiResearchMetadata(metaType = "hwsporthealth", name = "hw_realtime_rri", version = "1")
@HiResearchRemoveDuplication(primaryKey = "timeStamp", useHealthCode = true)
public class HwRealtimeRRI extends HiResearchBaseMetadata {
    /** 记录RRI数据产生的时间戳. */
    @SuppressWarnings("all") private long timeStamp;

    /** 运动强度. */
    @SuppressWarnings("all") private int intensity;

    /** Acc传感器状态. */
    @SuppressWarnings("all") private int rriAccState;

    /** Motion传感器状态. */
    @SuppressWarnings("all") private int rriMotionState;

    /** RRI的标准表示列表. */
    @SuppressWarnings("all") private List<RRI> rri_data;

    /** 与rri_data逐项对应的心律数据质量指标SQI. */
    @SuppressWarnings("all") private List<String> sqi;

    @SuppressWarnings("all") public HwRealtimeRRI() {}

    public HwRealtimeRRI(long timeStamp, int intensity, int rriAccState, int rriMotionState, List<RRI> rri_data,
            List<String> sqi) {
        this.timeStamp = timeStamp;
        this.intensity = intensity;
        this.rriAccState = rriAccState;
        this.rriMotionState = rriMotionState;
        this.rri_data = rri_data;
        this.sqi = sqi;
    }

    /**
     * 实时rri从SDK的Model转换成上传服务器Model.
     * @param src List<RRIRealTimeData>
     * @return List<HwRealtimeRRI>
     */
    public static List<HwRealtimeRRI> convert(List<RRIRealTimeData> src) {
        // A null src gives an empty list; a null element gives a null entry at the same position.
        List<HwRealtimeRRI> dest = new ArrayList<>();
        if (src != null) {
            for (RRIRealTimeData rri : src) {
                dest.add(convert(rri));
            }
        }
        return dest;
    }

    /**
     * 从SDK的RRIRealTimeData转换成HwRealtimeRRI.
     * @param src RRIRealTimeData
     * @return HwRealtimeRRI
     */
    public static HwRealtimeRRI convert(RRIRealTimeData src) {
        if (src == null) {
            return null;
        }
        HwRealtimeRRI dest = new HwRealtimeRRI();
        dest.timeStamp = src.getTimeStamp();
        dest.intensity = src.getIntensity();
        dest.rriAccState = src.getRriAccState();
        dest.rriMotionState = src.getRriMotionState();
        // A null RRI list leaves both rri_data and sqi null rather than empty, while an empty RRI
        // list gives two empty lists.
        if (!(src.getRriList() == null)) {
            dest.rri_data = new ArrayList<>();
            dest.sqi = new ArrayList<>();
            for (RRIData rriData : src.getRriList()) {
                RRIDataPoint point = new RRIDataPoint(Long.valueOf(rriData.getValue()));
                // Every RRI in one record gets the record's own timestamp as its time frame, not a
                // separate time per entry; three entries in a sample stamped 1000 all carry 1000.
                RRI rri = new RRI.Builder(point).setTimeFrame(src.getTimeStamp()).build();
                dest.rri_data.add(rri);
                // The quality value is stored in its String.valueOf form, so 2 becomes "2"; adding
                // it in the same iteration as the RRI keeps the two lists aligned.
                dest.sqi.add(String.valueOf(rriData.getSqi()));
            }
        }
        return dest;
    }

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

    public List<RRI> getRri_data() {
        return rri_data;
    }

    public List<String> getSqi() {
        return sqi;
    }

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

    public void setRri_data(List<RRI> rri_data) {
        this.rri_data = rri_data;
    }

    public void setSqi(List<String> sqi) {
        this.sqi = sqi;
    }
}
