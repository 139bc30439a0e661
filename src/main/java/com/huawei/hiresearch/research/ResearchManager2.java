/*
 * Keeps one ResearchManager per project code in a process-wide registry. init must be called once
 * before getInstance(String). getInstance() returns null until then, so ResearchManager.init
 * checks for null before calling init. addStudyProject adds entries, and the first entry for a
 * code stays. Lookups return null for unknown codes.
 */
package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * manager 2
 */
public class ResearchManager2 {
    /**
     * Null until init runs; a second init throws IllegalStateException.
     */
    private static ResearchManager2 instance;

    private final Context applicationContext;

    /**
     * Keyed by project code and guarded by this object's monitor in every read and write.
     */
    private final Map<String, ResearchManager> map;

    /**
     * get instance
     *
     * @return instance
     */
    public static synchronized ResearchManager2 getInstance() {
        return instance;
    }

    /**
     * get instance
     *
     * @param projectCode code
     * @return instance
     */
    public static synchronized ResearchManager getInstance(String projectCode) {
        Preconditions.checkState(instance != null,
            "HiResearch ResearchManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        // Null when no manager has been registered for the code.
        return getInstance().getResearchManager(projectCode);
    }

    /**
     * Init with app context
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ResearchManager2 has already been initialized");
        instance = new ResearchManager2(context);
    }

    private ResearchManager2(Context context) {
        applicationContext = context;
        map = new HashMap<>();
    }

    /**
     * add study project
     */
    public final void addStudyProject(ResearchConfig config) {
        if (config == null) {
            return;
        }
        // The lock covers only the check. The ResearchManager and its three providers are built
        // outside it, so two threads may each build one. The overload below re-checks under the
        // lock and keeps only the first.
        synchronized (this) {
            if (map.containsKey(config.getProjectCode())) {
                return;
            }
        }
        ResearchManager m = new ResearchManager(applicationContext, config);
        addStudyProject(m);
    }

    /**
     * add study project
     */
    public final void addStudyProject(ResearchManager researchManager) {
        if (researchManager != null) {
            String projectCode = researchManager.getResearchConfig().getProjectCode();
            synchronized (this) {
                // An existing entry is never replaced; a later manager with the same code is
                // ignored.
                if (!map.containsKey(projectCode)) {
                    map.put(projectCode, researchManager);
                }
            }
        }
    }

    /**
     * get research manager, sync required
     */
    public final ResearchManager getResearchManager(String projectCode) {
        synchronized (this) {
            ResearchManager manager = null;
            // Returns null when the code is absent, the same as map.get would.
            if (map.containsKey(projectCode)) {
                manager = map.get(projectCode);
            }
            return manager;
        }
    }
}
