/*
 * Gives the Aliyun storage type its own adapter class by subclassing StubDataAdapter without
 * overriding anything.
 */
package com.huawei.hiresearch.bridge.adapter.stub;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;

/**
 * 阿里云存储适配器：项目中没有该存储的客户端，行为同{@link StubDataAdapter}
 *
 */
public class AliyunDataAdapter extends StubDataAdapter {
    /**
     * Takes the same five services and config as its parent and passes them on unchanged, in the
     * same order, so it can be built wherever a StubDataAdapter can.
     */
    public AliyunDataAdapter(CommonService commonService, BridgeService bridgeService,
                             AuthenticationService authenticationService,
                             DataUploadService dataUploadService,
                             BridgeConfig config) {
        super(commonService, bridgeService, authenticationService, dataUploadService, config);
    }
}
