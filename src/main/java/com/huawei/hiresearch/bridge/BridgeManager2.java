/*
 * Keeps a process-wide registry that maps project codes to BridgeManager instances so several
 * study projects can be held side by side. init must run once before the static lookup by project
 * code; the instance-returning getInstance simply gives null until then. Projects are added either
 * from a config, which builds a new manager with a default HTTP config when none is given, or from
 * a ready manager; the first manager registered for a code wins and later ones are ignored. All
 * map access is guarded by the registry's own lock.
 */
package com.huawei.hiresearch.bridge;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.common.manager.ResManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于持有一个研究列表，这些研究对应的 {@link BridgeManager} 会被保存到该类中。
 */
public class BridgeManager2 {
    private final Context applicationContext;

    /**
     * Keyed by project code; entries are only added, never removed or replaced.
     */
    private final Map<String, BridgeManager> map;

    private static BridgeManager2 instance;

    /**
     * Returns null before init, which BridgeManager.initBridgeManager2 relies on to decide whether
     * to create the registry.
     */
    public static synchronized BridgeManager2 getInstance() {
        return instance;
    }

    /**
     * Returns null, not an exception, when the registry exists but the code was never added.
     */
    public static synchronized BridgeManager getInstance(String projectCode) {
        Preconditions.checkState(
                instance != null,
                "HiResearch BridgeManager2 has not been initialized. Call init(Context) in your"
                        + " Application#onCreate()");
        return getInstance().getBridgeManager(projectCode);
    }

    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        // A second call fails with IllegalStateException.
        Preconditions.checkState(instance == null, "BridgeManager2 has already been initialized");
        instance = new BridgeManager2(context);
        ResManager.init(context);
    }

    private BridgeManager2(Context context) {
        this.applicationContext = context;
        this.map = new HashMap<>();
    }
    /**
     * 通过配置信息来添加研究项目
     *
     * @param bridgeConfig 研究配置信息
     */
    public final void addStudyProject(BridgeConfig bridgeConfig) {
        addStudyProject(null, bridgeConfig);
    }

    /**
     * 通过配置信息拼装 {@link BridgeManager} 来添加研究项目
     *
     * @param httpClientConfig 网络配置信息
     * @param bridgeConfig 研究配置信息
     */
    public final void addStudyProject(HttpClientConfig httpClientConfig, BridgeConfig bridgeConfig) {
        if (bridgeConfig == null) {
            return;
        }
        // This early check avoids building a whole manager, with its store and client, for a code
        // already present; the lock is released before construction, so a concurrent add can still
        // win and the later manager is then dropped by the overload below.
        synchronized (this) {
            if (map.containsKey(bridgeConfig.getProjectCode())) {
                return;
            }
        }
        HttpClientConfig httpConfig = httpClientConfig;
        if (httpClientConfig == null) {
            httpConfig = new HttpClientConfig();
        }
        addStudyProject(new BridgeManager(applicationContext, httpConfig, bridgeConfig));
    }

    /**
     * 通过 {@link BridgeManager} 来添加研究项目
     *
     * @param bridgeManager 通过配置信息拼装的{@link BridgeManager}
     */
    public final void addStudyProject(BridgeManager bridgeManager) {
        if (bridgeManager == null) {
            return;
        }
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        String projectCode = bridgeConfig.getProjectCode();
        // Check and put share one lock, so two threads adding the same code leave exactly one
        // manager in the map.
        synchronized (this) {
            if (map.containsKey(projectCode)) {
                return;
            }
            map.put(projectCode, bridgeManager);
        }
    }

    /**
     * 通过项目编号返回已添加到研究列表中的研究项目对应的 {@link BridgeManager}
     *
     * @param projectCode 研究项目对应的项目编号
     * @return 项目编号对应的研究项目的 {@link BridgeManager}
     */
    public final BridgeManager getBridgeManager(String projectCode) {
        synchronized (this) {
            if (map.containsKey(projectCode)) {
                return map.get(projectCode);
            }
        }
        return null;
    }

    /**
     * 返回所有添加到研究列表中的研究项目的 {@link BridgeManager}
     *
     * @return 所有研究项目的 {@link BridgeManager}
     */
    public final Map<String, BridgeManager> getBridgeManagerMap() {
        // Returns a copy taken under the lock, so the caller can read it while projects are added.
        synchronized (this) {
            return new HashMap<>(map);
        }
    }

    /**
     * Always returns true, unlike BridgeManager.checkJoinBeforeStudy, which throws without
     * consent.
     */
    public static boolean checkJoinBeforeStudy() {
        return true;
    }
}
