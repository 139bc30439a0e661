/*
 * Holds the fields of a health-plan chat message and turns the whole object into JSON with Gson
 * for the message SDK's attachment hook. Gson writes the fields by reflection, whether or not they
 * have a getter or setter, so the three button labels and evaluation are included. A null field is
 * left out of the JSON, and renaming a field changes its JSON key.
 */
package com.sylarix.youjiankang.session.extension;

import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.RnDataBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 健康计划消息：标题、描述、评价数据、计划数据，以及收到的卡片上的按钮文字
 */
public class PlanAttachment implements MsgAttachment {

    private String title;
    private String describe;
    private String evaluation;
    private RnDataBean rnDataBean;
    private String addButton;
    private String leftButton;
    private String rightButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public RnDataBean getRnDataBean() {
        return rnDataBean;
    }

    public void setRnDataBean(RnDataBean rnDataBean) {
        this.rnDataBean = rnDataBean;
    }

    public String getAddButton() {
        return addButton;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }

    @Override
    public String toJson(boolean send) {
        // rnDataBean is written as a nested JSON object made of its own fields.
        return new Gson().toJson(this);
    }
}
