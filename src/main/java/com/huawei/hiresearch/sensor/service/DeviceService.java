/*
 * Fetches the wearable devices bound to the user from the health kit. The callback's result code
 * and payload become one WearDeviceInfoResp, holding a parsed device list on success or the
 * payload text and code on failure. The kit call is deferred until a subscriber arrives.
 */
package com.huawei.hiresearch.sensor.service;

import com.alibaba.fastjson.JSON;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.response.WearDeviceInfoResp;
import com.huawei.hiresearch.sensor.service.base.BaseSensorService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 设备数据提供服务
 *
 */
public class DeviceService extends BaseSensorService {

    /**
     * The kit entry and timeout are kept by the base service.
     */
    public DeviceService(HiHealthKitApi kitApi, int timeout) {
        super(kitApi, timeout);
    }


    /**
     * 得到所有用户绑定的设备列表
     *
     * @return 所有的穿戴设备
     */
    public Observable<WearDeviceInfoResp> queryDeviceList() {
        // The device list is fetched only on subscription, once for each subscriber.
        return Observable.create(new ObservableOnSubscribe<WearDeviceInfoResp>() {
            @Override
            public void subscribe(ObservableEmitter<WearDeviceInfoResp> emitter) {
                kitApi.getDeviceList(new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object deviceInfo) {
                        WearDeviceInfoResp result = new WearDeviceInfoResp();
                        // Success is decided only by result code 0.
                        result.setSuccess(resultCode == 0);
                        if (result.getSuccess()) {
                            // On success the payload's text form is parsed with fastjson as a JSON
                            // array of WearDeviceInfo.
                            result.setData(JSON.parseArray(String.valueOf(deviceInfo), WearDeviceInfo.class));
                        } else {
                            // On failure the data is left unset, and the payload text and code are
                            // kept for the caller.
                            result.setMessage(String.valueOf(deviceInfo));
                            result.setCode(String.valueOf(resultCode));
                        }
                        // Exactly one response is emitted before completion; failures never go
                        // through onError.
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
