/*
 * Sits in front of one SportDataService for daily sport sums, per-sport queries for walking,
 * cycling and running, and the real-time sport stream. The three per-sport queries apply a
 * MainTransformer, while the daily sum is returned as the service gives it. Real-time listeners
 * are registered and removed through the same service, so they must be stopped through this
 * provider.
 */
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.transformer.MainTransformer;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.SportDataService;

import io.reactivex.Observable;

/**
 * 运动数据的提供者
 *
 */
public class SportProvider {

    /**
     * Built once in the constructor and shared by every query and by the real-time calls.
     */
    private final SportDataService service;


    /**
     * @param kitApi   健康套件入口
     * @param timeout  健康平台查询超时（毫秒）
     */
    public SportProvider(HiHealthKitApi kitApi, int timeout) {
        this.service = new SportDataService(kitApi, timeout);
    }

    /**
     * 查询每日运动概括数据
     *
     * @param query 数据查询对象
     * @return 运动概括数据
     */
    public Observable<SportSumDataResp> querySportSum(DataQuery query) {
        // No MainTransformer is applied here, unlike the three per-sport queries below.
        return service.getSportSumData(query);
    }

    /**
     * 查询步行运动的具体概括数据
     *
     * @param query 数据查询对象
     * @return 步行运动的具体概括数据
     */
    public Observable<SingleSportDataResp> querySingleSportWalk(DataQuery query) {
        // Each per-sport query goes to its own service method and gets a fresh transformer.
        return service.getWalkData(query).compose(new MainTransformer<>());
    }

    /**
     * 查询骑行运动的具体概括数据
     *
     * @param query 数据查询对象
     * @return 骑行运动的具体概括数据
     */
    public Observable<SingleSportDataResp> querySingleSportRide(DataQuery query) {
        return service.getRideData(query).compose(new MainTransformer<>());
    }

    /**
     * 查询跑步运动的具体概括数据
     *
     * @param query 数据查询对象
     * @return 跑步运动的具体概括数据
     */
    public Observable<SingleSportDataResp> querySingleSportRun(DataQuery query) {
        return service.getRunData(query).compose(new MainTransformer<>());
    }

    /**
     * 开启运动实时数据的读取
     *
     * @param listener 运动实时数据听者
     */
    public void startRealtimeSport(RealTimeSportDataReadListener<SportRealtimeData> listener) {
        // The listener is handed to the service, which owns the real-time stream.
        service.startRealTimeSport(listener);
    }

    /**
     * 根据特定的Listener停止读取实时运动数据（可能有多个Listener同时存在）
     *
     * @param listener 运动实时数据听者
     */
    public void stopRealtimeSport(RealTimeDataStopListener listener) {
        // Removes only this listener from the service; other registered listeners keep receiving
        // data.
        service.unregisterRealTimeListener(listener);
    }

    /**
     * 停止读取实时运动数据（可能有多个Listener同时存在，此处会清空所有的Listener）
     */
    public void stopRealtimeSport() {
        // Stops the real-time sport stream in the service for every listener.
        service.stopRealTimeSport();
    }

    /**
     * Disposing pauses the real-time sport stream instead of stopping it, so listeners are not
     * cleared here.
     */
    public void dispose() {
        service.pauseRealTimeSport();
    }
}
