/*
 * Implements SleepDataCallBack by turning each sleep result from AudioRecordManager into a
 * broadcast intent with its own action, the value as extras and, for several results, a verdict
 * from DecideUtil. startSleep creates a fresh AudioRecordManager, starts recording and broadcasts
 * the start time. stopSleep tells that manager to stop, and the manager then calls back the
 * methods here in order. Every broadcast goes through sendToApp, so only the host package receives
 * them. A reflection-based check of the notification permission is offered as well.
 */
package com.lanralix.qsleeplib.model;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.lanralix.qsleeplib.LanraLix;
import com.lanralix.qsleeplib.imp.SleepDataCallBack;
import com.lanralix.qsleeplib.util.DecideUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

public class SleepModel implements SleepDataCallBack {

    private AudioRecordManager recordManager;//录音管理
    private Context context;
    private final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public SleepModel(Context context) {
        this.context = context;
    }

    /**
     * 检测通知栏权限
     *
     * @return 是否开启
     */
    public boolean isNotificationEnabled() {
        // Reads OP_POST_NOTIFICATION and calls checkOpNoThrow on AppOpsManager through reflection;
        // returns true only when the returned mode equals MODE_ALLOWED.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and reported as not enabled.
        return false;
    }

    /**
     * 开始采集
     */
    public void startSleep() {
        // A new manager is created for each session, so stopSleep acts on the one from the latest
        // startSleep and needs a startSleep before it.
        recordManager = new AudioRecordManager(context, this);
        recordManager.startAudio();
        Intent startSleepTimeIntent = new Intent("com.lanralix.action.startSleepTime");
        startSleepTimeIntent.putExtra("startSleepTime", getCurrentTime());
        // The verdict uses the configured user age and the current hour of day.
        startSleepTimeIntent.putExtra("startSleepTime_decide", DecideUtil.decideStartSleepTime(LanraLix.SleepTool().getUserAge(), Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        sendToApp(startSleepTimeIntent);
    }

    /**
     * 结束采集
     */
    public void stopSleep() {
        // Stop computes the results and calls back into this object, which broadcasts each one.
        recordManager.Stop();
    }

    /**
     * 获取当前毫秒级时间
     *
     * @return 毫秒级时间戳
     */
    public long getCurrentTime() {
        return Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void stopTime() {
        // The stop time is taken when Stop reports its results.
        Intent stopSleepTimeIntent = new Intent("com.lanralix.action.stopSleepTime");
        stopSleepTimeIntent.putExtra("stopSleepTime", getCurrentTime());
        sendToApp(stopSleepTimeIntent);
    }

    @Override
    public void sleepDuration(int sleepDuration) {
        Intent sleepDurationTimeIntent = new Intent("com.lanralix.action.sleepDuration");
        sleepDurationTimeIntent.putExtra("sleepDuration", sleepDuration);
        sleepDurationTimeIntent.putExtra("sleepDuration_decide", DecideUtil.decideSleepDuration(LanraLix.SleepTool().getUserAge(), sleepDuration));
        sendToApp(sleepDurationTimeIntent);
    }

    @Override
    public void sleepTimeShort() {
        // Sent instead of all other results when the session is shorter than the configured base,
        // and no complete broadcast follows it.
        sendToApp(new Intent("com.lanralix.action.sleepTimeWarn"));
    }

    @Override
    public void asleepTime(int startSleepDuration) {
        // startSleepDuration is a tick count (all ticks up to the sixth deep tick), not seconds.
        Intent startSleepDurationIntent = new Intent("com.lanralix.action.startSleepDuration");
        startSleepDurationIntent.putExtra("startSleepDuration", startSleepDuration);
        startSleepDurationIntent.putExtra("startSleepDuration_decide", DecideUtil.decideStartSleepDuration(startSleepDuration));
        sendToApp(startSleepDurationIntent);
    }

    @Override
    public void wakeData(int wakeDream, int wakeScale) {
        Intent wakeDreamIntent = new Intent("com.lanralix.action.wakeDream");
        wakeDreamIntent.putExtra("wakeDream", wakeDream);
        wakeDreamIntent.putExtra("wakeScale", wakeScale);
        wakeDreamIntent.putExtra("wakeDream_decide", DecideUtil.decideWakeDream(wakeScale));
        sendToApp(wakeDreamIntent);
    }

    @Override
    public void deepData(int deepSleep, int deepScale) {
        Intent deepSleepIntent = new Intent("com.lanralix.action.deepSleep");
        deepSleepIntent.putExtra("deepSleep", deepSleep);
        deepSleepIntent.putExtra("deepScale", deepScale);
        deepSleepIntent.putExtra("deepSleep_decide", DecideUtil.decideDeepSleep(deepScale));
        sendToApp(deepSleepIntent);
    }

    @Override
    public void shallowData(int lightSleep, int lightScale) {
        Intent lightSleepIntent = new Intent("com.lanralix.action.lightSleep");
        lightSleepIntent.putExtra("lightSleep", lightSleep);
        lightSleepIntent.putExtra("lightScale", lightScale);
        lightSleepIntent.putExtra("lightSleep_decide", DecideUtil.decideLightSleep(lightScale));
        sendToApp(lightSleepIntent);
    }

    @Override
    public void gradeData(int sleepGrade) {
        // The grade is sent without a verdict extra.
        Intent sleepGradeIntent = new Intent("com.lanralix.action.sleepGrade");
        sleepGradeIntent.putExtra("sleepGrade", sleepGrade);
        sendToApp(sleepGradeIntent);
    }

    @Override
    public void moveData(int bodyMovement) {
        Intent bodyMovementIntent = new Intent("com.lanralix.action.bodyMovement");
        bodyMovementIntent.putExtra("bodyMovement", bodyMovement);
        bodyMovementIntent.putExtra("bodyMovement_decide", DecideUtil.decideBodyMovement(bodyMovement));
        sendToApp(bodyMovementIntent);
    }

    @Override
    public void complete() {
        // Last broadcast of a full report.
        sendToApp(new Intent("com.lanralix.action.complete"));
    }

    private void sendToApp(Intent intent) {
        // setPackage limits delivery to receivers in this application's package, so other apps do
        // not receive the sleep data.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
