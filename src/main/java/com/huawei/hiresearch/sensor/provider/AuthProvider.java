/*
 * Passes authorization requests through to one AuthService built from the kit entry and the query
 * timeout. Both overloads return the service's Observable unchanged. For a null config that
 * Observable is null, not an empty or failing stream, so callers must check for null before
 * subscribing.
 */
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.AuthService;

import io.reactivex.Observable;

/**
 * 鉴权提供者
 *
 */
public class AuthProvider {

    // 鉴权服务
    private final AuthService service;

    /**
     * 鉴权提供者
     *
     * @param kitApi   健康套件入口
     * @param timeout  健康平台查询超时（毫秒）
     */
    public AuthProvider(HiHealthKitApi kitApi, int timeout) {
        // The service is created once and reused for every request made through this provider.
        service = new AuthService(kitApi, timeout);
    }

    /**
     * 申请授权
     *
     * @param config 研究服务授权权限配置
     * @return 返回授权结果反应
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig config) {
        // The service turns the research config into a kit config before it asks the kit for
        // authorization.
        return service.requestAuth(config);
    }

    /**
     * 申请授权
     *
     * @param config 数据类型执行
     * @return 返回授权结果反应
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig config) {
        return service.requestAuth(config);
    }

}
