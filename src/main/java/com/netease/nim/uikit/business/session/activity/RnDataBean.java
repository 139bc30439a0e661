/*
 * Read-only carrier for the plan item that React Native sends; the outer object only wraps
 * planitem, which holds the plan's four string fields.
 */
package com.netease.nim.uikit.business.session.activity;

/**
 * RN 传来的健康计划数据 {"planitem":{...}}，字段名与 JSON 键一致
 */
public class RnDataBean {

    private PlanitemBean planitem;

    public PlanitemBean getPlanitem() {
        return planitem;
    }

    /**
     * Static, so it can be built without an enclosing RnDataBean.
     */
    public static class PlanitemBean {
        private String planName;
        private String info;
        private String action;
        private String planAuditId;

        public String getPlanName() {
            return planName;
        }

        public String getInfo() {
            return info;
        }

        public String getAction() {
            return action;
        }

        public String getPlanAuditId() {
            return planAuditId;
        }
    }
}
