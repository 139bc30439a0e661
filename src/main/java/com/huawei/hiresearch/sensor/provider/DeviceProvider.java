/*
 * Passes device list queries to one DeviceService built from the kit entry and the query timeout.
 */
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.sensor.model.response.WearDeviceInfoResp;
import com.huawei.hiresearch.sensor.service.DeviceService;

import io.reactivex.Observable;

/**
 * 设备数据的提供者
 *
 */
public class DeviceProvider {

    private final DeviceService service;

    /**
     * @param kitApi   健康套件入口
     * @param timeout  健康平台查询超时（毫秒）
     */
    public DeviceProvider(HiHealthKitApi kitApi, int timeout) {
        service = new DeviceService(kitApi, timeout);
    }

    /**
     * 得到所有用户绑定的设备列表
     *
     * @return 穿戴设备信息响应
     */
    public Observable<WearDeviceInfoResp> getAllDeviceList() {
        // Returned as the service gives it, with no MainTransformer applied, unlike the health
        // queries.
        return service.queryDeviceList();
    }

}
