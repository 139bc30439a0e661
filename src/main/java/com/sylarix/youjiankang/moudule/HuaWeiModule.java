/*
 * React Native native module that connects JS to the HiResearch SDK. It signs the user in and into
 * a study, requests data permissions, runs paged history queries and realtime sensor streams, and
 * runs a repeating local notification loop. Each query method parses its string arguments into a
 * DataQuery, subscribes to the provider's Rx result, and hands the data list as Gson JSON to
 * successCallback, or the message to errCallback. Sign-in runs through initHuawei,
 * informedConsent, signByHuaweiAccount, the activity result listener, sign2HiResearch and
 * joinStudy. These share the provider and callback fields that initHuawei sets, so initHuawei must
 * run before the others.
 */
package com.sylarix.youjiankang.moudule;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;
import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.model.health.realtime.HeartRateRealTimeData;
import com.huawei.hiresearch.common.model.health.realtime.RRIRealTimeData;
import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.model.sport.SportSumData;
import com.huawei.hiresearch.common.model.sport.realtime.SportRealtimeData;
import com.huawei.hiresearch.sensor.SensorManager;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.DeviceDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.HealthDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.PersonalDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.hihealth.SportDataPermissionConfig;
import com.huawei.hiresearch.sensor.listener.RealTimeDataReadListener;
import com.huawei.hiresearch.sensor.listener.RealTimeDataStopListener;
import com.huawei.hiresearch.sensor.listener.RealTimeSportDataReadListener;
import com.huawei.hiresearch.sensor.model.bean.device.WearDeviceInfo;
import com.huawei.hiresearch.sensor.model.bean.query.DataQuery;
import com.huawei.hiresearch.sensor.provider.DeviceProvider;
import com.huawei.hiresearch.sensor.provider.HealthProvider;
import com.huawei.hiresearch.sensor.provider.SportProvider;
import com.huawei.hiresearch.sensor.service.query.QueryOption;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.sylarix.youjiankang.MainApplication;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.broadcast.NotificationClickReceiver;
import com.sylarix.youjiankang.huawei.Config;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered with JS under the value of TAG through getName. It listens to host lifecycle events,
 * so onHostDestroy can clear pending subscriptions, and to activity results, so the account
 * sign-in screen can report back.
 */
public class HuaWeiModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Holds every Rx subscription started by this module so onHostDestroy can cancel them
     * together; calls made after that still run.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Set only by initHuawei and null until then. informedConsent, sign2HiResearch and joinStudy
     * read this field and the one below, so they work only after initHuawei has run at least once.
     */
    private AuthenticationProvider authenticationProvider;
    private StudyProjectProvider studyProjectProvider;
    private ReactApplicationContext mContext;
    /**
     * Static, so every instance of the module shares it. It is bound to the main looper, so posted
     * work always runs on the UI thread.
     */
    private static Handler mSDKHandler = new Handler(Looper.getMainLooper());
    /**
     * Also the module name returned by getName, so renaming it changes the name JS uses to find
     * this module.
     */
    private String TAG = "HuaWeiModule";
    /**
     * Stored by initHuawei and answered later, after asynchronous steps. A second initHuawei call
     * before the first flow finishes replaces both fields, and the earlier flow then answers the
     * newer callbacks.
     */
    Callback msuccessCallback;
    Callback merrCallback;
    /**
     * Field initializers run after super() and before the rest of the body, so
     * mActivityEventListener is already built when it is registered below.
     */
    public HuaWeiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        reactContext.addLifecycleEventListener(this);
        reactContext.addActivityEventListener(mActivityEventListener);
    }
    /**
     * A zero delay still posts to the main queue, so the runnable runs on a later loop turn and
     * not inline, even when the caller is already on the main thread.
     */
    private static void runOnMainThread(Runnable runnable) {
        mSDKHandler.postDelayed(runnable, 0);
    }
    /**
     * Entry point of the sign-in flow. A signed-in and consented user gets "1" at once. A
     * signed-in user without consent goes straight to joinStudy. Anyone else goes through the
     * consent list, the Huawei account sign-in activity, HiResearch sign-in and joinStudy.
     * Failures along that path are only logged; a HiResearch sign-in or join that ends with an
     * error also reaches errCallback.
     */
    @ReactMethod
    private void initHuawei(Callback successCallback, Callback errCallback){
        msuccessCallback = successCallback;
        merrCallback = errCallback;
        // Both providers come from the same BridgeManager2 instance keyed by Config.PROJECT_CODE
        // and are fetched again on every call, so the sign-in state checked below is always
        // current.
        authenticationProvider = BridgeManager2.getInstance(Config.PROJECT_CODE).getAuthenticationProvider();
        studyProjectProvider = BridgeManager2.getInstance(Config.PROJECT_CODE).getStudyProjectProvider();

        // Three cases. Not signed in starts the full consent and account flow. Signed in and
        // consented answers at once. Signed in but not consented joins the study with the stored
        // sign-in.
        if (!authenticationProvider.isSignedIn()){
            informedConsent();
        }else{
            if (studyProjectProvider.isConsented()){
                msuccessCallback.invoke("1");
            }else{
                // The stored sign-in is cast to HWSignIn because joinStudy needs only its open id.
                joinStudy((HWSignIn)authenticationProvider.getSign());
            }
        }
    }

    private void informedConsent() {
        // Only the consent list request starts here; the account sign-in waits until the list has
        // arrived.
        mDisposable.add(studyProjectProvider.getInformedConsents()
                .subscribe(new Consumer<InformedConsentResp>() {
                    @Override
                    public void accept(InformedConsentResp resp) throws Exception {
                        // A response that is not successful ends the flow here, with no log and no
                        // callback.
                        if (resp.getSuccess()) {
                            // 请求成功，处理相关结果
                            List<InformedConsent> data = resp.getData();
                            // Sign-in proceeds only when the list has at least one entry. A null
                            // or empty list stops the flow without answering either callback.
                            if (data != null && data.size() >= 1) {
                                // 获取需要签署的公约
                                for (InformedConsent informedConsent : data) {
                                    int type = informedConsent.getType();
                                    String url = informedConsent.getUrl();
                                }

                                // Called on the Rx delivery thread, and it starts an activity from
                                // there.
                                signByHuaweiAccount();
                            }
                        } else {
                            int statusCode = resp.getStatusCode();
                            String code = resp.getCode();
                            String message = resp.getMessage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error while fetching consents is logged only; neither stored callback
                        // is invoked.
                        Log.e(TAG, "informedConsent failed : " + throwable);
                    }
                }));
    }

    private void signByHuaweiAccount() {
        // Requests the ID token, access token and authorization code. sign2HiResearch reads the
        // access token and authorization code from the returned account, together with the open
        // id.
        HuaweiIdAuthParams authParams =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setIdToken().setAccessToken().setAuthorizationCode().createParams();
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(getCurrentActivity(), authParams);
        // The request code 8888 must equal the value mActivityEventListener checks; the result
        // returns through onActivityResult and not through this method.
        getCurrentActivity().startActivityForResult(service.getSignInIntent(), 8888);
    }


    private void sign2HiResearch(AuthHuaweiId authHuaweiId) {
        // Built from the project code and three values of the signed-in account. The same object
        // is then passed to joinStudy, which reads only its open id.
        HWSignIn hwSignIn = new HWSignIn(
                Config.PROJECT_CODE,
                authHuaweiId.getOpenId(),
                authHuaweiId.getAccessToken(),
                authHuaweiId.getAuthorizationCode());
        mDisposable.add(authenticationProvider.signIn(hwSignIn)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        // join is asynchronous, so the success log below is written right after
                        // the join request is subscribed, before its result arrives.
                        joinStudy(hwSignIn);

                        Log.d(TAG, "登录至HiResearch成功");
                    } else {
                        // 请求失败，记录错误信息
                        int statusCode = resp.getStatusCode();
                        String code = resp.getCode();
                        String message = resp.getMessage();
                        // A failed response is logged with its code and message only; errCallback
                        // is reached only through signInFailed when the Rx stream itself errors.
                        Log.d(TAG, "登录至HiResearch失败，错误信息码为" + code + "错误信息为" + message);
                    }
                }, this::signInFailed));
    }

    private void joinStudy(HWSignIn hwSignIn) {
        // 构造加入研究项目所必要条件：HwOpenId
        HWJoinInfo joinInfo = new HWJoinInfo(hwSignIn.getHwOpenId());
        // Subscribed through mDisposable, so onHostDestroy cancels a join that is still pending.
        mDisposable.add(studyProjectProvider.join(joinInfo)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        Log.d(TAG, "加入研究项目成功");
                        // Answers with the same "1" as the already-consented branch of initHuawei,
                        // so JS gets one result whichever path was taken.
                        msuccessCallback.invoke("1");
                    } else {
                        // 请求失败，记录错误信息
                        int statusCode = resp.getStatusCode();
                        String code = resp.getCode();
                        String message = resp.getMessage();
                        Log.d(TAG, "加入研究项目失败，错误信息码为" + code + "错误信息为" + message);
                    }
                }, this::signInFailed));
    }

    /**
     * HiResearch sign-in or joining the study ended with an error (a network error, for example):
     * it is logged and handed to the errCallback stored by initHuawei, when one was given.
     */
    private void signInFailed(Throwable throwable) {
        Log.e(TAG, "HiResearch sign-in failed : " + throwable);
        if (merrCallback != null) {
            merrCallback.invoke(throwable.getMessage());
        }
    }

    /**
     * Builds one combined permission request from four groups: profile, health, sport and device.
     * Each outcome invokes exactly one callback. Success sends "1", a failed response sends its
     * message, and a stream error sends the throwable's message.
     */
    @ReactMethod
    private void requestAuth(Callback successCallback, Callback errCallback){
        //数据权限配置
        SensorManager sensorManager = SensorManager.getInstance();

        // The personal group covers the profile features and sex and age.
        PersonalDataPermissionConfig personalConfig = new PersonalDataPermissionConfig();
        personalConfig.userProfileFeature();
        personalConfig.userSexAge();

        // The health types listed here are the ones the sleep, body composition, heart rate, blood
        // pressure, blood sugar, SpO2 and realtime heart rate methods read.
        HealthDataPermissionConfig healthDataPermissionsConfig = new HealthDataPermissionConfig();
        healthDataPermissionsConfig.sleep();
        healthDataPermissionsConfig.weight();
        healthDataPermissionsConfig.heartRate();
        healthDataPermissionsConfig.bloodPressure();
        healthDataPermissionsConfig.bloodSugar();
        healthDataPermissionsConfig.spo2();
        healthDataPermissionsConfig.heartRealTime();

        // The sport group covers the sum query, motion and the realtime sport stream.
        SportDataPermissionConfig sportDataPermissionsConfig = new SportDataPermissionConfig();

        sportDataPermissionsConfig.sportSum();
        sportDataPermissionsConfig.motion();
        sportDataPermissionsConfig.sportRealTime();

        DeviceDataPermissionConfig deviceDataPermissionsConfig = new DeviceDataPermissionConfig();
        deviceDataPermissionsConfig.deviceInfomation();

        // The four groups go into a single config, so the user answers them in one request.
        HiResearchDataPermissionConfig permissionConfig = new HiResearchDataPermissionConfig();
        permissionConfig.setUserProfile(personalConfig);
        permissionConfig.setHealth(healthDataPermissionsConfig);
        permissionConfig.setSport(sportDataPermissionsConfig);
        permissionConfig.setDevice(deviceDataPermissionsConfig);
        //数据权限请求
        mDisposable.add(sensorManager.requestAuth(permissionConfig)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //申请成功，处理相关逻辑
                        successCallback.invoke("1");
                    }else{
                        //申请失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke( message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Time bounds are parsed as long and paging values as int. For example, starTime "1000"
     * becomes 1000L and limit "20" becomes 20. A non-numeric or empty string throws
     * NumberFormatException here, before any request is made and before either callback is
     * invoked.
     */
    @ReactMethod
    private void querySportSum(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        SportProvider sportProvider = SensorManager.getInstance().getSportProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        // Subscribed through mDisposable, so a query still pending at host destroy is dropped
        // without calling back.
        mDisposable.add(sportProvider.querySportSum(dataQuery)
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        // 查询成功，处理相关结果
                        List<SportSumData> data = resp.getData();
                        if(data != null) {
                            for (SportSumData sportSumData : data) {
                                int steps = sportSumData.getSteps();
                                float distance = sportSumData.getDistance();
                                float calories = sportSumData.getCalories();
                                int intensity = sportSumData.getIntensity();
                            }
                        }
                        // Gson turns an empty list into "[]" and a null list into the string
                        // "null". JS should accept both on success.
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        // Here the JSON is sent after the loop; the other query methods send it
                        // before theirs. The order makes no difference to the caller.
                        successCallback.invoke(json);

                    } else {
                        // 查询失败，处理相关统一错误
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same argument parsing and result contract as querySportSum, but it asks the sport provider
     * for single walking sessions.
     */
    @ReactMethod
    private void querySingleSportWalk(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        SportProvider sportProvider = SensorManager.getInstance().getSportProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        // The full session objects are serialized, so JS receives every field Gson finds on
        // SingleSportData, not only the ones read below.
        mDisposable.add(sportProvider.querySingleSportWalk(dataQuery)

                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        // 查询成功，处理相关结果
                        List<SingleSportData> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke(json);
                        if(data != null) {
                            for (SingleSportData singleSportData : data) {
                                float totalDistance = singleSportData.getDistance();
                                float totalCalories = singleSportData.getCalories();
                                float totalTime = singleSportData.getTotalTime();
                                float avgSpeed = (float) singleSportData.getAvgSpeed();
                                float avgPace = singleSportData.getAvgPace();
                                int avgFrequency = singleSportData.getAvgStepRage();
                                float avgStepsLength = (float) singleSportData.getStepDistance();
                                int totalSteps = singleSportData.getStep();
                                int avgHeartRate = singleSportData.getAvgHeartRate();
                                float totalAltitude = singleSportData.getTotalAltitude();
                                float totalDescent = singleSportData.getTotalDescent();
                            }
                        }
                    } else {
                        // 查询失败，处理相关统一错误
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Realtime streams are started through a listener and not an Rx subscription, so mDisposable
     * does not hold them. stopRealtimeSport is the only way shown to end one.
     */
    @ReactMethod
    private void startRealtimeSport(Callback successCallback, Callback errCallback){
        SportProvider sportProvider = SensorManager.getInstance().getSportProvider();
        // Wraps successCallback so the first sample answers it and later samples are emitted as
        // "RealtimeSport" events.
        Callback samples = streamCallback("RealtimeSport", successCallback);
        sportProvider.startRealtimeSport(new RealTimeSportDataReadListener<SportRealtimeData>() {
            @Override
            public void onRunning(SportRealtimeData data) {

                int sportState = data.getSportState();
                float distance = data.getDistance();
                float duration = data.getDuration();
                int heartRate = data.getHeartRate();
                float speed = data.getSpeed();
                Gson gson = new Gson();
                // The whole SportRealtimeData object is serialized, not just the locals read
                // above.
                String json = gson.toJson(data);
                samples.invoke( json);
            }

            @Override
            public void onContinue() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int code, String message) {
                // Errors go straight to errCallback, with no wrapper, unlike the samples.
                errCallback.invoke(message);
            }
        });
    }

    /**
     * A bridge Callback may be invoked only once: the first sample of a realtime stream answers
     * it, and each later sample reaches JS as the event eventName (DeviceEventEmitter).
     */
    private Callback streamCallback(String eventName, Callback callback) {
        // Each stream gets its own flag. getAndSet makes the first-sample decision atomic, so only
        // one sample can take the callback path even if the SDK delivers samples from several
        // threads.
        AtomicBoolean answered = new AtomicBoolean();
        return args -> {
            if (answered.getAndSet(true)) {
                // Only args[0] is emitted. JS must be subscribed to the event before the second
                // sample arrives, or it misses the samples sent before that.
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, args[0]);
            } else {
                callback.invoke(args);
            }
        };
    }

    /**
     * Stops the stream started by startRealtimeSport. gson.toJson("1") produces the quoted JSON
     * string "\"1\"", not the bare "1" that initHuawei and requestAuth send.
     */
    @ReactMethod
    private void stopRealtimeSport(Callback successCallback, Callback errCallback){
        SportProvider sportProvider = SensorManager.getInstance().getSportProvider();
        sportProvider.stopRealtimeSport(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {
                Gson gson = new Gson();
                String json = gson.toJson("1");
                successCallback.invoke( json);
            }

            @Override
            public void onError(int code, String message) {
                errCallback.invoke(message);
            }
        });
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's sleep
     * records.
     */
    @ReactMethod
    private void querySleepData(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.querySleepData(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<SleepData> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        // The JSON reaches JS before the per-record fields are read below, so
                        // those reads do not affect what the caller receives.
                        successCallback.invoke( json);
                        if(data != null) {
                            for (SleepData sleepData : data) {
                                long startTime = sleepData.getStartTime();
                                long sleepEndTime = sleepData.getEndTime();
                                //睡眠评分
                                int sleepScore = sleepData.getSleepScore();
                                //浅睡
                                int shallowSleep = sleepData.getLightSleep();
                                //深睡
                                int deepSleep = sleepData.getDeepSleep();
                                int dreamTime = sleepData.getDreamTime();
                                //深睡评分
                                int deepSleepScore = sleepData.getDeepSleepScore();
                                //夜间睡眠时长
                                int nightSleepTime = sleepData.getNightSleepTime();
                                //睡眠总时长
                                int sleepDuration = sleepData.getSleepTotalTime();
                                int wakeupCount = sleepData.getWakeUpTimes();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's body
     * composition records.
     */
    @ReactMethod
    private void queryBodyComposition(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.queryBodyComposition(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<BodyCompositionData> data = resp.getData();
                        // Serialization uses the fields of BodyCompositionData as Gson sees them.
                        // The casts in the loop below do not change what JS receives.
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke(json);
                        if(data != null) {
                            for (BodyCompositionData bodyCompositionData : data) {
                                //水分
                                float moisture = (float) bodyCompositionData.getMoisture();
                                //肌肉
                                float muscle = (float) bodyCompositionData.getMuscles();
                                //体重
                                float weight = (float) bodyCompositionData.getWeight();
                                //BMI
                                float bmi = (float) bodyCompositionData.getBmi();
                                //体脂率
                                float bodyFat = (float) bodyCompositionData.getBodyFat();
                                //基础代谢
                                int bmr = (int) bodyCompositionData.getBmr();
                                //水分率
                                float moisturePercent = (float) bodyCompositionData.getMoistureRate();
                                //内脏脂肪等级
                                float fatLevel = (float) bodyCompositionData.getFatLevel();
                                //骨量
                                float boneMass = (float) bodyCompositionData.getBoneMineral();
                                //蛋白质
                                float protein = (float) bodyCompositionData.getProtein();
                                //身体年龄
                                int physicalAge = bodyCompositionData.getBodyAge();
                                //身体评分
                                int physicalScore = bodyCompositionData.getBodyScore();
                                //阻抗
                                int resistance = (int) bodyCompositionData.getImpedance();
                            }
                        }
                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke( message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's heart rate
     * records.
     */
    @ReactMethod
    private void queryHeartRate(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.queryHeartRate(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<HeartRateData> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke(json);
                        if(data != null) {
                            for (HeartRateData heartRateData : data) {
                                int maxHeartRate = heartRateData.getMaxHeartRate();
                                int minHeartRate = heartRateData.getMinHeartRate();
                                int restHeartRate = (int) heartRateData.getRestHeartRate();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke( message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's blood
     * pressure records.
     */
    @ReactMethod
    private void queryBloodPressure(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.queryBloodPressure(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<BloodPressureData> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke(json);
                        if(data != null){
                            for(BloodPressureData bloodPressureData: data){
                                float systolic = bloodPressureData.getSystolic();
                                float diastolic = bloodPressureData.getDiastolic();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's blood sugar
     * records, one value per meal slot.
     */
    @ReactMethod
    private void queryBloodSugar(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.queryBloodSugar(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<BloodSugarData> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke(json);
                        if(data != null){
                            for(BloodSugarData bloodSugarData: data){
                                float beforeBreakfastBloodSugar = bloodSugarData.getBeforeBreakfast();
                                float afterBreakfastBloodSugar = bloodSugarData.getAfterBreakfast();
                                float beforeLunchBloodSugar = bloodSugarData.getBeforeLunch();
                                float afterLunchBloodSugar = bloodSugarData.getAfterLunch();
                                float beforeDinnerBloodSugar = bloodSugarData.getBeforeDinner();
                                float afterDinnerBloodSugar = bloodSugarData.getAfterDinner();
                                float beforeSleepBloodSugar = bloodSugarData.getBeforeSleep();
                                float midnightBloodSugar = bloodSugarData.getEarlyMorning();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same parsing and result contract as querySportSum, against the health provider's SpO2
     * records.
     */
    @ReactMethod
    private void querySpo2(String starTime, String endTime, String offset, String limit, String order, Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        DataQuery dataQuery = new DataQuery();
        dataQuery.setStartTime(Long.parseLong(starTime));
        dataQuery.setEndTime(Long.parseLong(endTime));
        QueryOption option = new QueryOption();
        option.setOffset(Integer.parseInt(offset));
        option.setLimit(Integer.parseInt(limit));
        option.setOrder(Integer.parseInt(order));
        dataQuery.setOption(option);
        mDisposable.add(healthProvider.querySpo2(dataQuery)
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<Spo2Data> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke( json);
                        if(data != null){
                            for(Spo2Data spo2Data: data){
                                int maxSpo2 = spo2Data.getMaxSpo2();
                                int minSpo2 = spo2Data.getMinSpo2();
                                int meansSpo2 = spo2Data.getMeanSpo2();
                                int lastSpo2 = spo2Data.getLastSpo2();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Same stream pattern as startRealtimeSport. The first heart rate sample answers
     * successCallback, and later samples arrive as "RealtimeHeartRate" events until
     * stopRealtimeHeartRate succeeds.
     */
    @ReactMethod
    private void startRealtimeHeartRate(Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        Callback samples = streamCallback("RealtimeHeartRate", successCallback);
        healthProvider.startRealtimeHeartRate(new RealTimeDataReadListener<HeartRateRealTimeData>() {
            @Override
            public void onDataChange(HeartRateRealTimeData data) {


                int heartRate = data.getHr();
                int sign = data.getSqi();
                long dateTime = data.getTimeStamp();
                Gson gson = new Gson();
                String json = gson.toJson(data);
               samples.invoke( json);
            }

            @Override
            public void onError(int code, String msg) {
                errCallback.invoke(msg);
            }
        });
    }

    /**
     * Like stopRealtimeSport, it answers with the quoted JSON string "\"1\"" on success.
     */
    @ReactMethod
    private void stopRealtimeHeartRate(Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        healthProvider.stopRealtimeHeartRate(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {
                Gson gson = new Gson();
                String json = gson.toJson("1");
                successCallback.invoke( json);
            }

            @Override
            public void onError(int code, String msg) {
                errCallback.invoke(msg);
            }
        });
    }

    /**
     * Same stream pattern. The first RRI sample answers successCallback, and later samples arrive
     * as "RealtimeRRI" events.
     */
    @ReactMethod
    private void startRealtimeRRI(Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        Callback samples = streamCallback("RealtimeRRI", successCallback);
        healthProvider.startRealtimeRRI(new RealTimeDataReadListener<RRIRealTimeData>() {
            @Override
            public void onDataChange(RRIRealTimeData data) {
                // The sample is serialized and sent before its fields are read, so the whole
                // object, including its RRI list, goes to JS.
                Gson gson = new Gson();
                String json = gson.toJson(data);
                samples.invoke( json);
                //实现数据变化回调
                long timestamp = data.getTimeStamp();
                float intensity = data.getIntensity();
                data.getRriList();
            }

            @Override
            public void onError(int code, String msg) {
                errCallback.invoke(msg);
            }
        });
    }

    /**
     * Like the other stop methods, it answers with the quoted JSON string "\"1\"".
     */
    @ReactMethod
    private void stopRealtimeRRI(Callback successCallback, Callback errCallback){
        HealthProvider healthProvider = SensorManager.getInstance().getHealthProvider();
        healthProvider.stopRealtimeRRI(new RealTimeDataStopListener() {
            @Override
            public void onSuccess() {
                Gson gson = new Gson();
                String json = gson.toJson("1");
                successCallback.invoke( json);
            }

            @Override
            public void onError(int code, String msg) {
                errCallback.invoke(msg);
            }
        });
    }

    /**
     * Takes no query arguments. It lists every device the provider knows and reports the list as
     * JSON, using the same null and empty results as the queries.
     */
    @ReactMethod
    private void queryWearDeviceInfo(Callback successCallback, Callback errCallback){
        DeviceProvider deviceProvider = SensorManager.getInstance().getDeviceProvider();
        mDisposable.add(deviceProvider.getAllDeviceList()
                .subscribe(resp -> {
                    if(resp.getSuccess()){
                        //查询成功，处理相关逻辑
                        List<WearDeviceInfo> data = resp.getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(data);
                        successCallback.invoke( json);
                        if(data != null) {
                            for (WearDeviceInfo wearDeviceInfo : data) {
                                String id = wearDeviceInfo.getId();
                                String name = wearDeviceInfo.getDeviceName();
                                String version = wearDeviceInfo.getVersion();
                                String productType = wearDeviceInfo.getProductType();
                            boolean isConnect = wearDeviceInfo.getDeviceConnectState();
                            }
                        }

                    }else{
                        //查询失败，处理相关逻辑
                        int code = resp.getCode();
                        String message = resp.getMessage();
                        errCallback.invoke(message);
                    }
                }, throwable -> errCallback.invoke(throwable.getMessage())));
    }

    /**
     * Both are created by earlyWarning. MyRunnable reposts itself through mHandler, so these
     * fields keep the repeating cycle going after earlyWarning returns.
     */
    Handler mHandler;
    MyRunnable myRunnable;
    @ReactMethod
    private void earlyWarning(){
        mHandler = new Handler(Looper.getMainLooper());
        myRunnable = new MyRunnable();
        MainApplication.getReactPackage().mApiModule.isHuaWei(new Callback() {
            @Override
            public void invoke(Object... args) {
                initHuawei(new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        // A new cached thread pool is created each time the success callback runs.
                        // myRunnable is then started twice, once posted to the main thread and
                        // once on a pool thread.
                        Executor executor = Executors.newCachedThreadPool();
                        mHandler.postDelayed(myRunnable, 0);
                        executor.execute(myRunnable); // 将Runnable丢进线程池中去执行。
                    }
                }, null);
            }
        }, null);
    }

    /**
     * Each run starts a new realtime sport stream with its own wrapped callback. The first sample
     * of that stream shows a notification and schedules the next run 5000 ms later. While samples
     * keep arriving, the cycle repeats about every 5 seconds, and each cycle starts a new stream.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            startRealtimeSport(new Callback() {
                @Override
                public void invoke(Object... args) {
                    SportRealtimeData data = new Gson().fromJson(String.valueOf(args[0]),SportRealtimeData.class);

                    showNotification();
                    mHandler.postDelayed(myRunnable, 5000);
                }
            }, args -> Log.e(TAG, "earlyWarning: " + args[0]));

        }
    }
    /**
     * On Android 8.0 and later the "notice" channel is created on every call before sending, so
     * sendMsg can always look it up by id.
     */
    private void showNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "notice";
            String CHANNEL_NAME = "通知消息";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        }
        // The map holds only a "message" key. sendMsg's lookups of "title", "routeName" and
        // "requestParam" therefore return null, giving a notification with no title and empty
        // navigation extras.
        String msg = "{\"message\":\"您的心率异常\"}";
        // Guava's TypeToken supplies the generic HashMap<String, String> type that Gson needs to
        // fill the map with strings.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> pushMsg = new Gson().fromJson(msg, type);
        String CHANNEL_ID = "notice";
        sendMsg(CHANNEL_ID, pushMsg);
    }
    /**
     * Looks up the notification manager and, on Android 8.0 and later, checks whether the user has
     * turned the channel off. It then builds a click PendingIntent to NotificationClickReceiver
     * and posts the notification. It needs a current activity for the service lookup, resources
     * and intents.
     */
    public void sendMsg(String CHANNEL_ID, HashMap<String, String> extras) {
        // 获取系统的通知管理器
        NotificationManager notificationManager = null;
        // 获取系统版本大于Android6.0的才能调用得方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only assigned on Android 6.0 and later; the notify call at the end of this method
            // uses this reference.
            notificationManager = (NotificationManager) getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // 获取系统版本大于Android8.0的才能调用的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // 先从管理器获取通过channelId获取自己创建了得通知渠道
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // 获取该通知渠道用户选择的等级（重要程度）
            int importance = notificationChannel.getImportance();
            // 这里约定importance等于0表示用户禁用了该通知权限
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                // 则构建一个意图（动作为：打开某某渠道的通知页）
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                // The settings screen opens for this app's package and this channel. Sending still
                // continues below, so the notification is posted even while the channel is off.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getCurrentActivity().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                getCurrentActivity().startActivity(intent);
                // 此处需要用户手动将通知打开才能正常使用
                Toast.makeText(getCurrentActivity(), "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }
        }

        // 使用当前时间戳作为通知ID，避免通知覆盖
        int notifyId = (int) (System.currentTimeMillis() / 1000);

        // 构建点击通知时发送给广播接收者的延时意图（PendingIntent.FLAG_UPDATE_CURRENT）
        Intent it = new Intent(getCurrentActivity(), NotificationClickReceiver.class);
        // 将附加数据存入intent携带给广播
        it.putExtra("navigate", extras.get("routeName"));
        // Both extras come from the map passed in. A key missing from it, as with
        // showNotification's map, puts a null extra on the intent.
        it.putExtra("navigateData", extras.get("requestParam"));
        // notifyId is also the request code. With FLAG_UPDATE_CURRENT, two notifications sent in
        // the same second share one PendingIntent, and the later extras overwrite the earlier
        // ones.
        PendingIntent delayedIntent = PendingIntent.getBroadcast(getCurrentActivity(), notifyId, it, PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder uses the application context while the large icon is decoded from the
        // activity's resources; both refer to the same logo drawable.
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(getReactApplicationContext(),CHANNEL_ID)
                .setContentTitle(extras.get("title")) // 标题
                .setContentText(extras.get("message")) // 内容
                .setWhen(System.currentTimeMillis()) // 发送时间
                .setSmallIcon(R.drawable.logo) // 小图标
                .setLargeIcon(BitmapFactory.decodeResource(getCurrentActivity().getResources(), R.drawable.logo)) // 大图标
                .setAutoCancel(true)
                .setContentIntent(delayedIntent);

        // 构建通知，才可以发送
        Notification build = notificationCompat.build();
        notificationManager.notify(notifyId, build);
    }

    /**
     * Only called behind an Android 8.0 check, because NotificationChannel exists only from that
     * version. The channel shows a badge.
     */
    private void createNotificationChannel(String channelID, String channelNAME, int level) {
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
        //是否显示角标
        channel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
    /**
     * Part of the sign-in chain. It receives the Huawei account result that signByHuaweiAccount
     * requested.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Results with any other request code are ignored, so activity results meant for other
            // modules pass through untouched.
            if (requestCode == 8888) {
                Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
                // A successful result continues to HiResearch sign-in. A failed one is logged with
                // its API status code and ends the flow without invoking either stored callback.
                if (authHuaweiIdTask.isSuccessful()) {
                    AuthHuaweiId authHuaweiId = authHuaweiIdTask.getResult();
                    sign2HiResearch(authHuaweiId);
                    Log.i(TAG, "sign in success");
                } else {
                    Exception exception = authHuaweiIdTask.getException();
                    Log.e(TAG, "sign in failed : " + ((ApiException) exception).getStatusCode());
                }
            }
        }
    };

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Resume and pause need no handling; only destroy clears state.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Cancels pending sign-in, join, permission and query requests; the module stays usable
        // for the next page. Realtime streams are not subscriptions here and keep running until
        // their stop methods are called.
        mDisposable.clear();
    }
}
