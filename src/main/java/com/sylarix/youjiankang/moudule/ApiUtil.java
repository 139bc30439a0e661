/*
 * Holds event names as string constants, grouped by feature: push status and messages, pay results
 * for registration, outpatient and hospitalization, app exit, taking pictures, picking images and
 * Bluetooth. Each feature's OK and FAIL names are separate strings. The "EventReminder" name sent
 * by DeviceBindActivity is written there as a literal and is not defined here.
 */
package com.sylarix.youjiankang.moudule;

/**
 * 常量类
 */

public class ApiUtil {

    public static final String EVENT_ALIAUTO = "EventAliAuto";
    // 推送状态
    public static final String EVENT_PUSH_STATUS = "EventPushStatus";
    // 推送消息
    public static final String EVENT_PUSH_MESSAGE = "EventPushMessage";
    public static final String EVENT_MESSAGE = "EventMessage";
    // 挂号支付结果
    public static final String EVENT_REGISTER_PAY_OK = "EventRegisterPayOK";
    /**
     * Failure counterpart of EVENT_REGISTER_PAY_OK; the pairs below follow the same OK and FAIL
     * pattern.
     */
    public static final String EVENT_REGISTER_PAY_FAIL = "EventRegisterPayFail";
    // 门诊支付结果
    public static final String EVENT_OUTPATIENT_PAY_OK = "EventOutpatientPayOK";
    public static final String EVENT_OUTPATIENT_PAY_FAIL = "EventOutpatientPayFail";
    // 住院支付结果
    public static final String EVENT_HOSPITALIZATION_PAY_OK = "EventHospitalizationPayOK";
    public static final String EVENT_HOSPITALIZATION_PAY_FAIL = "EventHospitalizationPayFail";

    // 退出应用
    public static final String EVENT_EXIT_APP = "EventExitApp";
    // 拍照
    public static final String EVENT_TAKE_PICTURE = "EventTakePicture";
    // 选择图片
    public static final String EVENT_PICK_IMAGE  = "EventPickImage";
    // 蓝牙状态
    public static final String EVENT_BLUETOOTH_STATUS = "EventBluetoothStatus";
    // 蓝牙数据
    public static final String EVENT_BLUETOOTH_DATA = "EventBluetoothData";


}
