/*
 * Gives access to a project's schedule strategy infos: the constructor passes the context to
 * SignatureVerify, looks up the bridge service for the project code once, and
 * getScheduleStrategyInfos forwards to that service.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.response.bridge.ScheduleStrategyInfosResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * Schedule strategy provider bound to one project code. The bridge service is fetched once, in
 * the constructor.
 */
public class ScheduleProvider extends SignatureVerify {
    private final String projectCode;
    private final BridgeService bridgeService;

    public ScheduleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        this.bridgeService = BridgeManager2.getInstance(projectCode).getBridgeService();
    }

    /**
     * Returns the service's Observable as it is, adding no mapping, error handling or threading
     * here; what that Observable does on subscription is exactly what the caller gets.
     */
    @SignatureTrace
    public Observable<ScheduleStrategyInfosResp> getScheduleStrategyInfos() {
        return this.bridgeService.getScheduleStrategyInfos();
    }
}
