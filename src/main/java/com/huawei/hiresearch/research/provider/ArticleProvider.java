/*
 * Binds an article provider to one project code and, at construction, fetches that project's
 * bridge service through BridgeManager2, keeping both in final fields while the context goes to
 * the SignatureVerify parent.
 */
package com.huawei.hiresearch.research.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

/**
 * Article provider bound to one project code. The bridge service is fetched once, in the
 * constructor.
 */
public class ArticleProvider extends SignatureVerify {
    private final String projectCode;
    private final BridgeService bridgeService;

    public ArticleProvider(Context context, String projectCode) {
        super(context);
        this.projectCode = projectCode;
        this.bridgeService = BridgeManager2.getInstance(projectCode).getBridgeService();
    }
}
