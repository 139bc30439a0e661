package com.huawei.hiresearch.research;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * schedule manager 2
 */
public class ScheduleManager2 {
    private static ScheduleManager2 instance;

    private final Context applicationContext;

    private final Map<String, ScheduleManager> map;

    /**
     * get instance
     *
     * @return instance
     */
    public static synchronized ScheduleManager2 getInstance() {
        // Returns null before init.
        return instance;
    }

    /**
     * get instance
     *
     * @param projectCode code
     * @return instance
     */
    public static synchronized ScheduleManager getInstance(String projectCode) {
        // Throws before init; returns null for an unregistered project code.
        Preconditions.checkState(instance != null,
            "HiResearch ScheduleManager2 has not been initialized. Call init(Context) in your Application#onCreate()");
        return getInstance().getScheduleManager(projectCode);
    }

    /**
     * init schedule
     */
    public static void init(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkState(instance == null, "ScheduleManager2 has already been initialized");
        instance = new ScheduleManager2(context);
    }

    private ScheduleManager2(Context context) {
        applicationContext = context;
        map = new HashMap<>();
    }

    /**
     * add study project
     */
    public final void addStudyProject(ScheduleConfig config) {
        if (config == null) {
            return;
        }
        // The lock is released before init, so a duplicate built concurrently still sets its
        // alarms before addStudyProject drops it.
        synchronized (this) {
            if (map.containsKey(config.getProjectCode())) {
                return;
            }
        }
        ScheduleManager scheduleManager = new ScheduleManager();
        // init reads the study's ResearchManager2 entry, so ResearchManager2 must be initialized
        // first or this throws IllegalStateException.
        scheduleManager.init(applicationContext, config);
        addStudyProject(scheduleManager);
    }

    /**
     * add study project
     */
    public final void addStudyProject(ScheduleManager scheduleManager) {
        if (scheduleManager != null) {
            // getConfig() must be set, through init or setConfig, before registering.
            String projectCode = scheduleManager.getConfig().getProjectCode();
            synchronized (this) {
                // First registration wins; later managers with the same code are ignored.
                if (!map.containsKey(projectCode)) {
                    map.put(projectCode, scheduleManager);
                }
            }
        }
    }

    /**
     * get schedule manager
     */
    public final ScheduleManager getScheduleManager(String projectCode) {
        synchronized (this) {
            ScheduleManager scheduleManager = null;
            if (map.containsKey(projectCode)) {
                scheduleManager = map.get(projectCode);
            }
            return scheduleManager;
        }
    }
}
