/*
 * Holds the project code and the Android Handler of one study project; both are set once in the
 * constructor and only read afterwards, since the class has getters but no setters.
 */
package com.huawei.hiresearch.research.config;

import android.os.Handler;

/**
 * Schedule config of one study project: the project code and the app's handler, which is told
 * (TimeTask.MSG_TASK_START) when a schedule window opens.
 */
public class ScheduleConfig {
    private String projectCode;

    private Handler handler;

    public ScheduleConfig(String projectCode, Handler handler) {
        this.projectCode = projectCode;
        this.handler = handler;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public Handler getHandler() {
        return handler;
    }
}
