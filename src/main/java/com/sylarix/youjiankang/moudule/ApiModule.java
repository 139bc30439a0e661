/*
 * React Native module named ApiModule. JS calls its methods to check the phone maker, open chats,
 * bind devices and close TestActivity, while native code calls nativeCallJs to emit events. It
 * also links a plan page back to the chat's PlanAction through two fields that PlanAction fills
 * in. doSomeThing and rnCallBack hand the page's replies to those fields and do nothing while they
 * are unset.
 */
package com.sylarix.youjiankang.moudule;

import android.content.Intent;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.RnCallBack;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sylarix.youjiankang.TestActivity;
import com.sylarix.youjiankang.miao.DeviceBindActivity;
import com.sylarix.youjiankang.session.SessionHelper;

/**
 * 通用模块：设备判断、向JS发送事件
 */

public class ApiModule extends ReactContextBaseJavaModule {

    /**
     * Set by PlanAction before it forwards a request to JS; the JS reply is handed to it.
     */
    private RnCallBack rnCallBack;
    /**
     * Set by PlanAction when it opens the plan list page; the page's choice is handed back to it.
     */
    private BaseAction planAction;

    public ApiModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this name, so changing it breaks every JS call.
        return "ApiModule";
    }

    /**
     * "1" to success on a Huawei phone, else the manufacturer to err. err may be null (earlyWarning
     * passes none); then a non-Huawei phone gets no answer.
     */
    @ReactMethod
    public void isHuaWei(Callback success, Callback err) {
        // Compares the maker name ignoring case.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            success.invoke("1");
        } else if (err != null) {
            err.invoke(Build.MANUFACTURER);
        }
    }

    /**
     * 向JS发送事件：JS以事件名监听（DeviceEventEmitter）
     */
    public void nativeCallJs(String eventName, WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * A single slot, so a later PlanAction replaces the earlier callback.
     */
    public void SetRnCallBack(RnCallBack rnCallBack) {
        this.rnCallBack = rnCallBack;
    }

    public void SetPlanAction(BaseAction planAction) {
        this.planAction = planAction;
    }

    /**
     * 计划页交回的操作，交给打开该页的聊天的健康计划：navigate 打开页面，plan 把计划卡片发到该聊天
     */
    @ReactMethod
    public void doSomeThing(String name, String request, String rndata, String evaluation) {
        // Without a stored PlanAction, the page's choice is dropped.
        if (planAction != null) {
            // Passes the stored rnCallBack, which may still be null, along with the activity that
            // the PlanAction reports.
            planAction.doSomeThing(planAction.getActivity(), name, request, rndata, evaluation, rnCallBack);
        }
    }

    /**
     * JS 对转发请求的回复，交给 SetRnCallBack 存下的回调
     */
    @ReactMethod
    public void rnCallBack(String action, String ret, String msg) {
        if (rnCallBack != null) {
            rnCallBack.callbackdata(action, ret, msg);
        }
    }

    /**
     * 打开聊天：sessionType 为 "P2P" 或 "Team"；data、rndata 是健康计划用到的数据
     */
    @ReactMethod
    public void openChat(String account, String sessionType, String data, String rndata) {
        // valueOf is case-sensitive and throws IllegalArgumentException for any string that is not
        // an enum constant name.
        SessionHelper.startSession(getReactApplicationContext(), account, SessionTypeEnum.valueOf(sessionType), data, rndata);
    }

    /**
     * 打开设备绑定界面：deviceData 为设备 JSON（MyDeviceBean），deviceId 为设备 id
     */
    @ReactMethod
    public void bindDevice(String deviceData, String deviceId) {
        // An empty Intent used only to carry the two extras into DeviceBindActivity.start.
        Intent extras = new Intent();
        extras.putExtra(DeviceBindActivity.DEVICE_DATA, deviceData);
        extras.putExtra(DeviceBindActivity.DEVICE_ID, deviceId);
        DeviceBindActivity.start(getReactApplicationContext(), extras);
    }

    /**
     * 关闭整个RN页面：当前页面是 TestActivity 时交给它的 close()
     */
    @ReactMethod
    public void close() {
        // Any other current activity, or none, leaves the call without effect.
        if (getCurrentActivity() instanceof TestActivity) {
            ((TestActivity) getCurrentActivity()).close();
        }
    }
}
