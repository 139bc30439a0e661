/*
 * SleepService's receiver turns each matching broadcast into one call here and reads every extra
 * with 0 as the fallback, so a missing value arrives as 0.
 */
package com.lanralix.qsleeplib.imp;

/**
 * Results handed to the host app by SleepService, one method per com.lanralix.action.* broadcast
 * of SleepModel. Each decide value is a DecideUtil verdict (LESS, NORMAL, MORE).
 */
public interface SleepResultCallBack {

    /**
     * Called from SleepService.startSleep when the check is on and notifications are off;
     * recording still starts.
     */
    void notificationDisabled();//通知栏权限未开启

    void startSleepTime(long startSleepTime, int decide);//开始时间，毫秒

    void stopSleepTime(long stopSleepTime);//结束时间，毫秒

    void sleepDuration(int sleepDuration, int decide);//睡眠总时长，秒

    void sleepTimeWarn();//睡眠时长小于baseSecond，不给出其他结果

    void startSleepDuration(int startSleepDuration, int decide);//入睡用时，窗口数

    void wakeDream(int wakeDream, int wakeScale, int decide);

    void deepSleep(int deepSleep, int deepScale, int decide);

    void lightSleep(int lightSleep, int lightScale, int decide);

    /**
     * The only result passed without a verdict.
     */
    void sleepGrade(int sleepGrade);

    void bodyMovement(int bodyMovement, int decide);

    void complete();
}
