/*
 * Sits in front of one HealthService. Every query method applies a fresh MainTransformer to the
 * Observable the service returns. Real-time start and stop calls and dispose go straight to the
 * service, which holds at most one heart rate reader and one RRI reader. Starting a stream again
 * replaces the held reader, so a real-time stream must be stopped or disposed through the same
 * provider that started it.
 */
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.BloodPressureResp;
import com.huawei.hiresearch.sensor.model.response.BloodSugarDataResp;
import com.huawei.hiresearch.sensor.model.response.BodyCompositionResp;
import com.huawei.hiresearch.sensor.model.response.HeartRateDataResp;
import com.huawei.hiresearch.sensor.model.response.SleepDataResp;
import com.huawei.hiresearch.sensor.model.response.Spo2DataResp;
import com.huawei.hiresearch.sensor.service.HealthService;

import io.reactivex.Observable;

/**
 * 健康数据的提供者
 *
 */
public class HealthProvider {

    /**
     * Created once per provider; the real-time readers live inside it, so their state is tied to
     * this provider instance.
     */
    private final HealthService service;

    /**
     * @param kitApi   健康套件入口
     * @param timeout  健康平台查询超时（毫秒）
     */
    public HealthProvider(HiHealthKitApi kitApi, int timeout) {
        service = new HealthService(kitApi, timeout);
    }

    /**
     * 得到睡眠数据
     *
     * @param query 数据查询对象
     * @return 睡眠数据响应
     */
    public Observable<SleepDataResp> querySleepData(DataQuery query) {
        // A new transformer is built on each call, so no transformer state is shared between
        // queries.
        return service.querySleepData(query).compose(new MainTransformer<>());
    }

    /**
     * 查询身体成分数据
     *
     * @param query 数据查询对象
     * @return 身体成分数据响应
     */
    public Observable<BodyCompositionResp> queryBodyComposition(DataQuery query) {
        return service.queryBodyComposition(query).compose(new MainTransformer<>());
    }

    /**
     * 查询心率
     *
     * @param query 数据查询对象
     * @return 心率数据响应
     */
    public Observable<HeartRateDataResp> queryHeartRate(DataQuery query) {
        return service.queryHeartRate(query).compose(new MainTransformer<>());
    }

    /**
     * 查询血压
     *
     * @param query 数据查询对象
     * @return 血压数据响应
     */
    public Observable<BloodPressureResp> queryBloodPressure(DataQuery query) {
        return service.queryBloodPressure(query).compose(new MainTransformer<>());
    }

    /**
     * 查询血糖
     *
     * @param query 数据查询对象
     * @return 血糖数据响应
     */
    public Observable<BloodSugarDataResp> queryBloodSugar(DataQuery query) {
        return service.queryBloodSugar(query).compose(new MainTransformer<>());
    }

    /**
     * 查询血氧
     *
     * @param query 数据查询对象
     * @return 血氧数据响应
     */
    public Observable<Spo2DataResp> querySpo2(DataQuery query) {
        // In the service this result comes from four sequential queries, for max, min, mean and
        // last values, merged into one response.
        return service.querySpo2(query).compose(new MainTransformer<>());
    }

    /**
     * 开始实时心率读取
     *
     * @param listener 实时心率数据听者
     */
    public void startRealtimeHeartRate(RealTimeDataReadListener<HeartRateRealTimeData> listener) {
        // If a heart rate reader is already running, the service stops it and starts a new one, so
        // the earlier listener no longer receives data.
        service.startRealtimeHeartRate(listener);
    }

    /**
     * 根据特定的Listener停止读取实时心率（可能有多个Listener同时存在）
     *
     * @param listener 实时心率数据听者
     */
    public void stopRealtimeHeartRate(RealTimeDataStopListener listener) {
        // The service clears its reader reference after this call whether or not other listeners
        // remain, so a later stop or dispose does not reach that reader.
        service.stopRealtimeHeartRate(listener);
    }

    /**
     * 停止读取实时心率（可能有多个Listener同时存在，此处会清空所有的Listener）
     */
    public void stopRealtimeHeartRate() {
        // Stops the held reader for all of its listeners and clears the reference; this does
        // nothing if no reader is held.
        service.stopRealtimeHeartRate();
    }

    /**
     * 开始实时rri的读取
     *
     * @param listener 实时rri数据听者
     */
    public void startRealtimeRRI(RealTimeDataReadListener<RRIRealTimeData> listener) {
        // Like the heart rate start, this replaces any RRI reader already held.
        service.startRealtimeRRI(listener);
    }

    /**
     * 根据特定的Listener停止读取实时rri（可能有多个Listener同时存在）
     *
     * @param listener 实时rri听者
     */
    public void stopRealtimeRRI(RealTimeDataStopListener listener) {
        // The RRI reader reference is cleared after this call whatever listeners remain.
        service.stopRealtimeRRI(listener);
    }

    /**
     * 停止读取实时rri（可能有多个Listener同时存在，此处会清空所有的Listener）
     */
    public void stopRealtimeRRI() {
        // Stops and forgets the held RRI reader; nothing happens if none is held.
        service.stopRealtimeRRI();
    }


    /**
     * 清空所有读取任务和监听器
     */
    public void dispose() {
        // Stops both readers but keeps the service's references to them, so the stop methods still
        // act on those readers afterwards.
        service.dispose();
    }
}
