/*
 * Connects the chat's health-plan panel action to React Native screens. initPlanData must run
 * first, storing the fragment, the target account, the session type and the RN data strings.
 * onClick registers this instance with the app's API module and opens the HealthyPlanList screen.
 * doSomeThing then either navigates, sends a plan card into the chat, or forwards an API request
 * to JavaScript.
 */
package com.sylarix.youjiankang.session.action;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.EvaluationBean;
import com.netease.nim.uikit.business.session.activity.RnCallBack;
import com.netease.nim.uikit.business.session.activity.RnDataBean;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sylarix.youjiankang.MainApplication;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.TestActivity;
import com.sylarix.youjiankang.session.extension.PlanAttachment;

/**
 * 健康计划
 */
public class PlanAction extends BaseAction {

    Activity activity;
    /**
     * rndata and evaluation come from initPlanData and are passed unchanged to TestActivity in
     * onClick. accid and sessionTypeEnum give the address of the plan message.
     */
    String rndata;
    String evaluation;
    private MessageFragment fragment;
    String accid;
    SessionTypeEnum sessionTypeEnum;

    public PlanAction() {
        super(R.drawable.message_plus_plan_selector, R.string.input_panel_plan);
    }

    @Override
    public void onClick() {
        MainApplication.getReactPackage().mApiModule.SetPlanAction(this);
        TestActivity.start(getActivity(),"HealthyPlanList",rndata,evaluation);

    }

    @Override
    public void initPlanData(Fragment fragment, String data, String rndata, String accid, SessionTypeEnum sessionTypeEnum) {

        // The cast means the fragment must be a MessageFragment, or a ClassCastException is
        // thrown. Note that the data argument is stored as evaluation.
        this.fragment = (MessageFragment) fragment;
        this.rndata = rndata;
        this.evaluation = data;
        this.accid = accid;
        this.sessionTypeEnum = sessionTypeEnum;
    }

    @Override
    public void doSomeThing(Activity activity, String name, String request, String rndata, String evaluation, RnCallBack rnCallBack) {

        // An unknown name does nothing, and a null name throws NullPointerException from the
        // string switch.
        switch (name) {
            case "navigate":
                TestActivity.start(activity, request, rndata, evaluation);

                break;
            case "plan":
                // rndata is parsed as a RnDataBean, and its plan item's name and info become the
                // card's title and description. The message goes to the accid and session type
                // saved by initPlanData.
                Gson gson = new Gson();
                RnDataBean rnDataBean = gson.fromJson(rndata, RnDataBean.class);
                PlanAttachment planAttachment = new PlanAttachment();
                planAttachment.setTitle(rnDataBean.getPlanitem().getPlanName());
                planAttachment.setDescribe(rnDataBean.getPlanitem().getInfo());
                planAttachment.setEvaluation(evaluation);
                planAttachment.setRnDataBean(rnDataBean);

                IMMessage customMessage = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "健康计划", planAttachment);
                sendMessage(customMessage);
                break;
            case "request":
                Gson gson2 = new Gson();

                MainApplication.getReactPackage().mApiModule.SetRnCallBack(rnCallBack);

                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("request", request);
                // The request decides the extra fields. The two create requests flatten an
                // EvaluationBean, with confCodeList as a JSON string. The two close requests send
                // rndata as topicId, and putAuditPlan sends it as planAuditId. Any other request
                // sends only its name.
                if (request.equals("postEvaluationCreate") || request.equals("postTeamTopicCreate")) {
                    EvaluationBean evaluationBean = gson2.fromJson(rndata, EvaluationBean.class);
                    writableMap.putString("info", evaluationBean.getInfo());
                    writableMap.putString("start", evaluationBean.getStart());
                    writableMap.putString("startLevel", evaluationBean.getStartLevel());
                    writableMap.putString("topicId", evaluationBean.getTopicId());
                    writableMap.putString("confCodeList", gson2.toJson(evaluationBean.getConfCodeList()));

                } else if (request.equals("putTopicClose") || request.equals("putCloseTeamTopic")) {
                    writableMap.putString("topicId", rndata);
                } else if (request.equals("putAuditPlan")) {
                    writableMap.putString("planAuditId", rndata);
                }
                MainApplication.getReactPackage().mApiModule.nativeCallJs("EventReminder", writableMap);

                break;
        }

    }

}
