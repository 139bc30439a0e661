/*
 * Serves sport data from the health kit in three ways: daily summaries built by chaining four
 * queries (steps, distance, calories, intensity) through the inherited queryData and merging them,
 * walk, ride and run records read through one shared helper, and a real-time sport feed. The
 * real-time methods share the realTimeDataCollector field. Start stops any existing collector's
 * reading and replaces it. Stop and unregister clear the field. Pause only stops reading and keeps
 * the collector.
 */
package com.huawei.hiresearch.sensor.service;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.inner.InnerSportSumData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRideData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerRunData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerSingleSportData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.single.InnerWalkData;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerCalorie;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerDistance;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerIntensity;
import com.huawei.hiresearch.sensor.model.bean.inner.sport.sum.InnerStep;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.model.response.SingleSportDataResp;
import com.huawei.hiresearch.sensor.model.response.SportSumDataResp;
import com.huawei.hiresearch.sensor.service.base.BaseSensorService;
import com.huawei.hiresearch.sensor.service.realtime.RealTimeService;
import com.huawei.hiresearch.sensor.service.realtime.SportRealTimeService;
import com.huawei.hiresearch.sensor.utils.HealthDataMerger;
import com.huawei.hiresearch.sensor.utils.MessageResponseConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class SportDataService extends BaseSensorService {

    private RealTimeService realTimeDataCollector;

    public SportDataService(HiHealthKitApi kitApi, int timeout) {
        super(kitApi, timeout);
    }

    public Observable<SportSumDataResp> getSportSumData(DataQuery dataQuery) {
        // Lambdas may only capture effectively final variables, so each response goes into a
        // one-element array that a later step reads. All four are filled in chain order before the
        // last step uses them.
        final MessageDataResponse[] rawStep = {null};
        final MessageDataResponse[] rawDistance = {null};
        final MessageDataResponse[] rawCalorie = {null};
        final MessageDataResponse[] rawIntensity = {null};
        // Query steps, distance, calories and intensity one after another, then merge them
        return queryData(dataQuery, InnerStep.class)
                .flatMap(messageDataResponse -> {
                    rawStep[0] = messageDataResponse;
                    return queryData(dataQuery, InnerDistance.class);
                })
                .flatMap(messageDataResponse -> {
                    rawDistance[0] = messageDataResponse;
                    return queryData(dataQuery, InnerCalorie.class);
                })
                .flatMap(messageDataResponse -> {
                    rawCalorie[0] = messageDataResponse;
                    return queryData(dataQuery, InnerIntensity.class);
                })
                .flatMap(messageDataResponse -> {
                    rawIntensity[0] = messageDataResponse;

                    SportSumDataResp rsp = new SportSumDataResp();
                    // Success needs all four queries to succeed. The message joins the four
                    // messages in query order with ";", so messages a, b, c and d give "a;b;c;d".
                    rsp.setSuccess(rawStep[0].getSuccess() && rawDistance[0].getSuccess() && rawCalorie[0].getSuccess() && rawIntensity[0].getSuccess());
                    rsp.setMessage(rawStep[0].getMessage() + ";" + rawDistance[0].getMessage() + ";" + rawCalorie[0].getMessage() + ";" + rawIntensity[0].getMessage());

                    List<InnerSportSumData> list = HealthDataMerger.mergeSportSum(
                            (List<InnerStep>) (rawStep[0].getData()),
                            (List<InnerDistance>) (rawDistance[0].getData()),
                            (List<InnerCalorie>) (rawCalorie[0].getData()),
                            (List<InnerIntensity>) (rawIntensity[0].getData())
                    );
                    // If the merger returns null, the response keeps the combined success and
                    // message but gets no data.
                    if (list != null) {
                        List<SportSumData> resList = new ArrayList<>();
                        for (InnerSportSumData rawData : list) {
                            // Each merged record becomes one SportSumData. Its start timestamp is
                            // turned into an int date by DateUtil, and the four values follow in
                            // the order of the constructor arguments.
                            resList.add(new SportSumData(
                                    DateUtil.getIntDateFromTimeStamp(rawData.getDataStartTime()),
                                    rawData.getSteps(),
                                    rawData.getDistance(),
                                    rawData.getCalories(),
                                    rawData.getIntensity()
                            ));
                        }
                        rsp.setData(resList);
                    }
                    // Emits the single merged response and completes, which ends the chained
                    // observable after one item.
                    return Observable.just(rsp).cache();
                });
    }

    public Observable<SingleSportDataResp> getWalkData(DataQuery dataQuery) {
        return querySingleSport(dataQuery, InnerWalkData.class);
    }

    public Observable<SingleSportDataResp> getRideData(DataQuery dataQuery) {
        return querySingleSport(dataQuery, InnerRideData.class);
    }

    public Observable<SingleSportDataResp> getRunData(DataQuery dataQuery) {
        return querySingleSport(dataQuery, InnerRunData.class);
    }

    /**
     * The previous collector's reading is stopped before its reference is replaced, so two
     * collectors never read at once through this service. Each call builds a fresh
     * SportRealTimeService.
     */
    public void startRealTimeSport(RealTimeSportDataReadListener<SportRealtimeData> reader) {
        if (realTimeDataCollector != null) {
            realTimeDataCollector.stopReading();
        }
        realTimeDataCollector = new SportRealTimeService(kitApi);
        realTimeDataCollector.start(reader);
    }

    public void stopRealTimeSport() {
        if (realTimeDataCollector != null) {
            realTimeDataCollector.stopReading();
        }
        realTimeDataCollector = null;
    }

    /**
     * Keeps the collector, so a later stopRealTimeSport or unregisterRealTimeListener still
     * reaches it. A later startRealTimeSport does not resume it; it stops it and creates a new
     * one.
     */
    public void pauseRealTimeSport() {
        if (realTimeDataCollector != null) {
            realTimeDataCollector.stopReading();
        }
    }

    /**
     * Unlike stopRealTimeSport, this calls stop with the listener instead of stopReading, then
     * clears the field either way.
     */
    public void unregisterRealTimeListener(RealTimeDataStopListener stopListener) {
        if (realTimeDataCollector != null) {
            realTimeDataCollector.stop(stopListener);
        }
        realTimeDataCollector = null;
    }

    /**
     * The class passed in picks the kit sample id through its KitDataSample annotation inside
     * queryData. The response is then converted to a SingleSportDataResp.
     */
    private <T extends InnerSingleSportData> Observable<SingleSportDataResp> querySingleSport(DataQuery dataQuery, Class<T> clazz) {
        return queryData(dataQuery, clazz)
                .flatMap(SportDataService::toSingleSportResp);
    }

    /**
     * The raw ObservableSource return type lets this method serve as the flatMap function for
     * every sport class.
     */
    private static ObservableSource toSingleSportResp(MessageDataResponse response) {
        return MessageResponseConverter.toObservable(response, SingleSportDataResp.class);
    }

}
