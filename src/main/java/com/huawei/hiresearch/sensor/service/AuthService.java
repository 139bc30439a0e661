/*
 * Turns a permission config into read and write data type arrays and asks the health kit for
 * authorization. The callback result becomes one MessageResponse. The kit call is deferred until
 * subscription, and the research config overload builds itself into a kit config and calls the
 * other overload.
 */
package com.huawei.hiresearch.sensor.service;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.base.BaseSensorService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 鉴权服务
 *
 */
public class AuthService extends BaseSensorService {

    /**
     * The kit entry and timeout are kept by the base service; kitApi is used below.
     */
    public AuthService(HiHealthKitApi kitApi, int timeout) {
        super(kitApi, timeout);
    }


    /**
     * 研究服务权限申请
     *
     * @param config 研究服务授权权限配置
     * @return 返回授权结果反应
     */
    public Observable<MessageResponse> requestAuth(HiResearchDataPermissionConfig config) {
        // A null config yields a null Observable instead of an error, so callers must check for
        // null before subscribing.
        if (config == null) {
            return null;
        }
        // build() turns the research config into a kit config, which the next overload builds
        // again before reading its arrays.
        return requestAuth(config.build());
    }

    /**
     * 鉴权请求
     *
     * @param config 数据类型执行
     * @return 返回授权结果反应
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig config) {
        if (config == null) {
            return null;
        }
        // The read and write arrays are taken from the built config, not from the config passed
        // in.
        KitDataPermissionConfig permissions = config.build();
        final int[] read = permissions.getRead();
        final int[] write = permissions.getWrite();
        // Nothing is requested until subscription, and each subscription sends a new authorization
        // request.
        return Observable.create(new ObservableOnSubscribe<MessageResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MessageResponse> emitter) {
                // The kit call takes the write types first and the read types second.
                kitApi.requestAuthorization(write, read, new IAuthorizationListener() {
                    @Override
                    public void onResult(int authResultCode, Object obj) {
                        // Result code 0 means success; the code and the callback object are both
                        // stored as text, so code 0 gives code "0" and success true.
                        MessageResponse response = new MessageResponse(String.valueOf(authResultCode),
                                String.valueOf(obj),
                                authResultCode == 0);
                        emitter.onNext(response);
                        // The stream completes after exactly one item, and a non-zero code arrives
                        // as an unsuccessful response, not through onError.
                        emitter.onComplete();
                    }
                });

            }
        });
    }
}
