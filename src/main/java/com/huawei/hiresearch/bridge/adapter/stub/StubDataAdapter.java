/*
 * Implements DataAdapter without doing any transfer: both operations complete at once with fixed
 * values. The services and config given to the constructor are stored, but neither method reads
 * them.
 */
package com.huawei.hiresearch.bridge.adapter.stub;

import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import io.reactivex.Observable;

import java.io.IOException;

/**
 * 测试回调适配器
 *
 */
public class StubDataAdapter implements DataAdapter {
    private final CommonService commonService;
    private final BridgeService bridgeService;
    private final AuthenticationService authenticationService;
    private final DataUploadService dataUploadService;
    private final BridgeConfig config;

    public StubDataAdapter(CommonService commonService, BridgeService bridgeService,
                           AuthenticationService authenticationService,
                           DataUploadService dataUploadService,
                           BridgeConfig config) {
        this.commonService = commonService;
        this.bridgeService = bridgeService;
        this.authenticationService = authenticationService;
        this.dataUploadService = dataUploadService;
        this.config = config;
    }

    /**
     * Ignores all three arguments and emits one empty DataUploadResultResp, so callers see a
     * completed upload although no file is read or sent; cache() hands every subscriber that same
     * instance.
     */
    @Override
    public Observable<DataUploadResultResp> resumableUpload(
            LocalUploadFileMetadata fileMetadata,
            DataUploadAssumedInfo dataUploadAssumedInfo,
            UploadProgressListener listener) {
        return Observable.just(new DataUploadResultResp()).cache();
    }

    /**
     * Always emits true, because this adapter holds nothing that needs releasing.
     */
    @Override
    public Observable<Boolean> close() throws IOException {
        return Observable.just(true).cache();
    }
}
