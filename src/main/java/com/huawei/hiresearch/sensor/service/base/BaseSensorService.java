/*
 * Base for the sensor services: it holds the kit API and a timeout, and wraps the kit's callback
 * APIs as RxJava observables that each emit one MessageDataResponse. queryData maps a data class
 * to a sample id through its KitDataSample annotation, runs execQuery, and converts the result
 * with a list or object converter. invokeApiMethod calls a named kit method by reflection, passing
 * a callback. Both paths fill status, code and message through buildResponse, where code 0 means
 * success and the message comes from ResManager.
 */
package com.huawei.hiresearch.sensor.service.base;

import com.huawei.hihealth.HiHealthDataQuery;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.converter.DataConverter;
import com.huawei.hiresearch.sensor.converter.impl.ListDataConverter;
import com.huawei.hiresearch.sensor.converter.impl.ObjectDataConverter;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.service.query.HiHealthQueryConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSensorService {

    protected final HiHealthKitApi kitApi;

    /**
     * Passed unchanged to every execQuery call.
     */
    private final int timeout;

    public BaseSensorService(HiHealthKitApi kitApi, int timeout) {
        this.kitApi = kitApi;
        this.timeout = timeout;
    }

    protected <T extends InnerDeviceBasicData> Observable<MessageDataResponse<List<T>>> queryData(
            DataQuery dataQuery,
            Class<T> clazz) {
        // A null class, or one without KitDataSample, returns a response with code 6703 at once,
        // and no kit query is made.
        if (clazz == null) {
            return Observable.just(buildResponse(null, 6703));
        }
        KitDataSample annotation = findAnnotation(clazz.getAnnotations(), KitDataSample.class);
        if (annotation == null) {
            return Observable.just(buildResponse(null, 6703));
        }
        // The kit query is built when queryData is called. execQuery runs on each subscription, so
        // every subscriber triggers a new kit query.
        HiHealthDataQuery hiHealthDataQuery = HiHealthQueryConverter.toHiHealthQuery(annotation.id(), dataQuery);
        return Observable.create(new ObservableOnSubscribe<MessageDataResponse<List<T>>>() {
            @Override
            public void subscribe(final ObservableEmitter<MessageDataResponse<List<T>>> emitter) throws Exception {
                kitApi.execQuery(hiHealthDataQuery, timeout, new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object obj) {
                        try {
                            // A result code equal to the sample id means the query succeeded
                            if (resultCode == annotation.id()) {
                                // Mapping the result code to 0 lets buildResponse mark success.
                                // For example, with sample id 5, a result code of 5 becomes 0.
                                resultCode = 0;
                            }
                            MessageDataResponse rsp = buildResponse(null, resultCode);
                            if (rsp.getSuccess()) {
                                DataConverter converter = selectConverter(obj);
                                // A null result gives an empty list instead of null data.
                                rsp.setData(converter == null ? new ArrayList<>() : converter.convert(obj, clazz));
                            } else {
                                // On failure, the string form of the result replaces the
                                // ResManager message. A null result gives "null".
                                rsp.setMessage(String.valueOf(obj));
                            }
                            emitter.onNext(rsp);
                            emitter.onComplete();
                        } catch (Exception e) {
                            // Exceptions from conversion or response building go to subscribers as
                            // errors instead of escaping the kit callback.
                            emitter.onError(e);
                        }
                    }
                });
            }
        });
    }

    private DataConverter selectConverter(Object obj) {
        if (obj == null) {
            return null;
        }
        // The class comparison is exact, so only an ArrayList instance gets the list converter.
        // Other List implementations, such as LinkedList, go to ObjectDataConverter.
        if (obj.getClass().equals(List.class) || obj.getClass().equals(ArrayList.class)) {
            return new ListDataConverter();
        }
        return new ObjectDataConverter();
    }

    protected <T> Observable<MessageDataResponse<T>> invokeApiMethod(String methodName) {
        Class<? extends HiHealthKitApi> clazz = kitApi.getClass();
        MessageDataResponse<T> rsp = new MessageDataResponse<>();
        try {
            // getDeclaredMethod looks only at methods declared on kitApi's runtime class that take
            // exactly one ResultCallback. Inherited methods are not found and end in the code 6701
            // response below.
            final Method method = clazz.getDeclaredMethod(methodName, ResultCallback.class);
            if (method == null) {
                rsp = buildResponse(rsp, 6701);
                return Observable.just(rsp).cache();
            }
            return Observable.create(new ObservableOnSubscribe<MessageDataResponse<T>>() {
                @Override
                public void subscribe(final ObservableEmitter<MessageDataResponse<T>> emitter) throws Exception {
                    if (emitter == null) {
                        return;
                    }
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Object obj) {
                            // Unlike queryData, there is no result-code remapping here. Code 0
                            // alone counts as success, and the raw result is stored as data
                            // without conversion.
                            MessageDataResponse rsp = buildResponse(null, resultCode);
                            if (rsp.getSuccess()) {
                                rsp.setData(obj);
                            }
                            emitter.onNext(rsp);
                            emitter.onComplete();
                        }
                    };
                    try {
                        // Reflection failures, including exceptions thrown inside the kit method,
                        // reach subscribers through onError.
                        method.invoke(kitApi, callback);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            rsp = buildResponse(rsp, 6701);
            return Observable.just(rsp).cache();
        }
    }

    /**
     * Reuses the given response or creates a new one. The code is stored as a string, so 0 gives
     * "0" and success is true.
     */
    private <T> MessageDataResponse<T> buildResponse(MessageDataResponse<T> rsp, int code) {
        if (rsp == null) {
            rsp = new MessageDataResponse<T>();
        }
        rsp.setSuccess(code == 0);
        rsp.setCode(String.valueOf(code));
        rsp.setMessage(ResManager.getString(code));

        return rsp;
    }

    /**
     * Returns the first annotation whose type equals the requested class exactly, or null when
     * none match or the array is null.
     */
    private <T> T findAnnotation(Annotation[] annotations, Class<T> clazz) {
        if (annotations == null) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(clazz)) {
                return (T) annotation;
            }
        }
        return null;
    }
}
