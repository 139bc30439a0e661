/*
 * Holds the code that identifies one study project, set once when the object is built.
 */
package com.huawei.hiresearch.research.config;

/**
 * Research config of one study project; the project code must equal the BridgeConfig code of the
 * same project.
 */
public class ResearchConfig {
    private String projectCode;

    public ResearchConfig(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
