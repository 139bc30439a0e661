/*
 * Queries stored health data by passing a sample class to the base service's queryData and
 * converting each raw MessageDataResponse into a typed response. Blood oxygen is built from four
 * queries, for the max, min, mean and last kinds, run one after another and then merged. The
 * service also owns at most one real-time heart rate reader and one RRI reader. Start replaces the
 * held reader, the stop methods stop it and clear it, and dispose stops both but keeps the
 * references.
 */
package com.huawei.hiresearch.sensor.service;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBloodPressureData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerBodyCompositionData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerHeartRateData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSleepData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.InnerSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar.InnerBloodSugarData;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerLastSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMaxSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMeanSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.inner.health.spo2.InnerMinSpo2Data;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.base.BaseSensorService;
import com.huawei.hiresearch.sensor.service.realtime.HeartRateRealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.RRIRealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.RealTimeService;
import com.huawei.hiresearch.sensor.utils.HealthDataMerger;
import com.huawei.hiresearch.sensor.utils.MessageResponseConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康服务
 *
 */
public class HealthService extends BaseSensorService {

    /**
     * Null while no heart rate stream is held. Start sets it, both stop methods clear it, and
     * dispose leaves it set.
     */
    private RealTimeService heartRateReader;

    /**
     * Same lifecycle as the heart rate reader, but for the RRI stream.
     */
    private RealTimeService rriReader;

    public HealthService(HiHealthKitApi kitApi, int timeout) {
        super(kitApi, timeout);
    }

    /**
     * 清空所有读取任务和监听器
     */
    public void dispose() {
        // The null checks let dispose run before any stream was started or after one was stopped;
        // the references are kept, so a later stop calls stopReading again.
        if (heartRateReader != null) {
            this.heartRateReader.stopReading();
        }
        if (rriReader != null) {
            this.rriReader.stopReading();
        }
    }

    /**
     * 查询睡眠数据
     *
     * @param query 数据查询对象
     * @return 睡眠数据集合响应
     */
    public Observable<SleepDataResp> querySleepData(DataQuery query) {
        // The sample class tells queryData which kind of data to fetch, and the converter maps the
        // raw response onto the typed response class.
        return queryData(query, InnerSleepData.class)
                .flatMap(HealthService::toSleepDataResp);
    }


    /**
     * Wraps the conversion result as an ObservableSource so it can be used directly in flatMap.
     */
    private static ObservableSource<SleepDataResp> toSleepDataResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, SleepDataResp.class);
    }

    /**
     * 查询身体成分数据
     *
     * @param query 数据查询对象
     * @return 身体构成数据集合响应
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        // Same pattern as sleep data, with the body composition sample class and response type.
        return queryData(query, InnerBodyCompositionData.class)
                .flatMap(HealthService::toBodyCompositionResp);
    }

    private static ObservableSource<BodyCompositionResp> toBodyCompositionResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, BodyCompositionResp.class);
    }

    /**
     * 查询心率
     *
     * @param query 数据查询对象
     * @return 心率数据集合响应
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        // Same pattern, for heart rate samples.
        return queryData(query, InnerHeartRateData.class)
                .flatMap(HealthService::toHeartRateDataResp);
    }

    private static ObservableSource<HeartRateDataResp> toHeartRateDataResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, HeartRateDataResp.class);
    }

    /**
     * 查询血压
     *
     * @param query 数据查询对象
     * @return 血压数据集合响应
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        // Same pattern, for blood pressure samples.
        return queryData(query, InnerBloodPressureData.class)
                .flatMap(HealthService::toBloodPressureResp);
    }

    private static ObservableSource<BloodPressureResp> toBloodPressureResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, BloodPressureResp.class);
    }

    /**
     * 查询血糖
     *
     * @param query 数据查询对象
     * @return 血糖数据集合响应
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        // Same pattern, for blood sugar samples.
        return queryData(query, InnerBloodSugarData.class)
                .flatMap(HealthService::toBloodSugarDataResp);
    }

    private static ObservableSource<BloodSugarDataResp> toBloodSugarDataResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, BloodSugarDataResp.class);
    }

    /**
     * 查询血氧（通过查询血氧的四个数据类型信息，然后合成血氧数据）
     *
     * @param query 数据查询对象
     * @return 血氧数据集合响应
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        // One-element arrays keep each partial result across the lambdas, since captured locals
        // must be effectively final. They are created per call, so concurrent queries do not share
        // them.
        final MessageDataResponse[] max = {null};
        final MessageDataResponse[] min = {null};
        final MessageDataResponse[] mean = {null};
        final MessageDataResponse[] last = {null};
        // The four queries run in sequence: each flatMap starts the next kind only after the
        // previous one emits.
        return queryData(query, InnerMaxSpo2Data.class)
                .flatMap(maxResult -> {
                    max[0] = maxResult;
                    return queryData(query, InnerMinSpo2Data.class);
                })
                .flatMap(minResult -> {
                    min[0] = minResult;
                    return queryData(query, InnerMeanSpo2Data.class);
                })
                .flatMap(meanResult -> {
                    mean[0] = meanResult;
                    return queryData(query, InnerLastSpo2Data.class);
                })
                .flatMap(lastResult -> {
                    last[0] = lastResult;
                    Spo2DataResp spo2Response = new Spo2DataResp();
                    // The merged result succeeds only when all four queries succeeded.
                    spo2Response.setSuccess(max[0].getSuccess() && min[0].getSuccess()
                            && mean[0].getSuccess() && last[0].getSuccess());
                    // Messages are joined in max, min, mean, last order, so "a", "b", "c", "d"
                    // become "a;b;c;d", and a null message appears as the text "null".
                    final String msg = max[0].getMessage()
                            + ";" + min[0].getMessage()
                            + ";" + mean[0].getMessage()
                            + ";" + last[0].getMessage();
                    spo2Response.setMessage(msg);
                    // The merge runs even when a query failed; each raw data list is passed in as
                    // an untyped List.
                    final List<InnerSpo2Data> mergedData = HealthDataMerger.mergeSpo2(
                            (List) max[0].getData(), (List) min[0].getData(),
                            (List) mean[0].getData(), (List) last[0].getData()
                    );
                    // Data is set only on success, so a failed response carries the joined message
                    // but no list.
                    if (spo2Response.getSuccess()) {
                        List<Spo2Data> spo2List = new ArrayList<>();
                        // Each merged inner record is converted into the public Spo2Data type, in
                        // the order the merger returned.
                        for (InnerSpo2Data item : mergedData) {
                            spo2List.add(item.convert());
                        }
                        spo2Response.setData(spo2List);
                    }
                    // The merged response is emitted as one cached item.
                    return Observable.just(spo2Response).cache();
                });
    }

    /**
     * 开始实时心率读取
     *
     * @param listener 实时心率数据听者
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        // A held reader is stopped and replaced, so the new listener gets the data.
        if (heartRateReader != null) {
            this.heartRateReader.stopReading();
        }
        // Each start builds a fresh reader over the shared kit entry, so a stopped reader is never
        // reused.
        heartRateReader = new HeartRateRealTimeService(kitApi);
        this.heartRateReader.start(listener);
    }

    /**
     * 根据特定的Listener停止读取实时心率（可能有多个Listener同时存在）
     *
     * @param listener 实时心率数据听者
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        // Only the given listener is passed to the reader's stop.
        if (heartRateReader != null) {
            heartRateReader.stop(listener);
        }
        // The reference is cleared even when other listeners may still be attached to that reader.
        heartRateReader = null;
    }

    /**
     * 停止读取实时心率（可能有多个Listener同时存在，此处会清空所有的Listener）
     */
    public void stopRealtimeHeartRate() {
        // Stops the reader for every listener, then forgets it; nothing happens when none is held.
        if (heartRateReader != null) {
            heartRateReader.stopReading();
        }
        heartRateReader = null;
    }

    /**
     * 开始实时rri的读取
     *
     * @param listener 实时rri数据听者
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> listener) {
        // A held RRI reader is stopped first, so at most one RRI stream runs at a time.
        if (rriReader != null) {
            rriReader.stopReading();
        }
        // A new reader is created for each start, just as for heart rate.
        rriReader = new RRIRealTimeService(kitApi);
        rriReader.start(listener);
    }

    /**
     * 根据特定的Listener停止读取实时rri（可能有多个Listener同时存在）
     *
     * @param listener 实时rri听者
     */
    public void stopRealtimeRRI(RealTimeDataStopListener listener) {
        // Stops the reader only for this listener.
        if (rriReader != null) {
            rriReader.stop(listener);
        }
        // Cleared regardless, so later stop calls and dispose no longer reach the old RRI reader.
        rriReader = null;
    }

    /**
     * 停止读取实时rri（可能有多个Listener同时存在，此处会清空所有的Listener）
     */
    public void stopRealtimeRRI() {
        // Stops the RRI reader for all listeners before the reference is dropped.
        if (rriReader != null) {
            rriReader.stopReading();
        }
        rriReader = null;
    }
}
