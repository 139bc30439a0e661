/*
 * Process-wide facade that binds to SleepService, forwards start, stop and notification-style
 * calls to it, and holds settings that the recording code reads. bind() stores the application
 * context and the result callback, then binds. Once the connection callback fires, the service
 * reference is set and the callback is handed to it. The other service calls go straight to that
 * reference, so they work only after the connection is up. Settings such as the screen and move
 * sensor flags, the user age and the minimum duration are read through SleepTool() by the model
 * classes.
 */
package com.lanralix.qsleeplib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanralix.qsleeplib.imp.SleepResultCallBack;
import com.lanralix.qsleeplib.service.SleepService;

public class LanraLix {

    private Context context;
    private final String TAG = LanraLix.class.getSimpleName();
    private SleepService mService;
    private boolean checkNotificManager = true;//检测是否开启了通知栏权限
    private boolean openScreenSensor = true;//是否开启屏幕传感器进行耗能优化
    private boolean openMoveSensor = false;//是否开启移动检测
    private boolean openRecord = false;//是否录音
    private boolean openSilent = false;//是否开启静音
    private SleepResultCallBack resultCallBack;
    private int userAge = 30;
    /**
     * Minimum sleep length in seconds, 1800 by default; AudioRecordManager.Stop reports a
     * too-short session instead of results when its computed duration is below this.
     */
    private int baseSecond = 60 * 30;
    private int db;
    private int lightCount;
    private int deepCount;
    public int getDb() {
        return db;
    }

    public void setDb(int db) {
        this.db = db;
    }

    public int getLightCount() {
        return lightCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public int getDeepCount() {
        return deepCount;
    }

    public void setDeepCount(int deepCount) {
        this.deepCount = deepCount;
    }

    /**
     * One connection object is shared by bind and unbind, so unbindService receives the same
     * instance that was bound.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Casts the binder to the in-process SleepService binder; the callback stored by bind
            // is handed over only here, because the service reference does not exist before this
            // point.
            mService = ((SleepService.LocalBinder) binder).getService();
            mService.setResultCallBack(resultCallBack);
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private LanraLix() {
    }

    /**
     * Holder idiom: the instance is created when SleepTool first touches this nested class, and
     * class initialisation guarantees that creation happens once.
     */
    private static class SingletonHolder {
        private static LanraLix instance = new LanraLix();
    }

    public static LanraLix SleepTool() {
        return SingletonHolder.instance;
    }

    /**
     * 绑定服务
     *
     * @param context 上下文
     */
    public void bind(Context context, SleepResultCallBack resultCallBack) {
        // Keeping the application context lets the binding outlive the caller's activity; unbind
        // reads this field too, so it needs a prior bind.
        this.context = context.getApplicationContext();
        this.resultCallBack = resultCallBack;
        this.context.bindService(new Intent(this.context, SleepService.class), conn,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     */
    public void unbind() {
        context.unbindService(conn);
    }

    /**
     * 开始采集信号，需要在绑定服务以后调用
     */
    public void startSleep(Class<?> cls) {
        // mService is assigned only in onServiceConnected, which runs asynchronously after
        // bindService, so this, stopSleep and setNotifyStyle all need the connection to have
        // completed.
        mService.startSleep(cls);
    }

    /**
     * 结束采集信号
     */
    public void stopSleep() {
        mService.stopSleep();
    }


    public void setCheckNotificManager(boolean check) {
        checkNotificManager = check;
    }

    public boolean getCheckNotificManager() {
        return checkNotificManager;
    }

    public void setOpenScreenSensor(boolean open) {
        openScreenSensor = open;
    }

    public boolean getOpenScreenSensor() {
        return openScreenSensor;
    }

    public void setOpenMoveSensor(boolean openMoveSensor) {
        this.openMoveSensor = openMoveSensor;
    }

    public boolean getOpenMoveSensor() {
        return openMoveSensor;
    }


    public void setOpenSilent(boolean openSilent) {
        this.openSilent = openSilent;
    }

    public boolean getOpenSilent() {
        return openSilent;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getBaseSecond() {
        return baseSecond;
    }

    public void setBaseSecond(int baseSecond) {
        this.baseSecond = baseSecond;
    }

    public void setNotifyStyle(int style,String listen,String stop){
        mService.setNotifyStyle(style,listen,stop);
    }
}
