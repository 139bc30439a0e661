/*
 * Receives one finished session's results, one value per call, with complete() marking that all
 * results have been given.
 */
package com.lanralix.qsleeplib.imp;

/**
 * Results of one recording session, handed from AudioRecordManager to SleepModel.
 */
public interface SleepDataCallBack {

    void stopTime();//起床时间

    void sleepDuration(int sleepDuration);//睡眠总时长，秒

    void sleepTimeShort();//睡眠时长不足

    /**
     * Counted in analysis windows, not in seconds as sleepDuration is.
     */
    void asleepTime(int startSleepDuration);//入睡用时，窗口数

    void wakeData(int wakeDream, int wakeScale);//清醒时间，比例

    void deepData(int deepSleep, int deepScale);//深睡时间，比例

    void shallowData(int lightSleep, int lightScale);//浅睡时间，比例

    void gradeData(int sleepGrade);//睡眠质量评分

    void moveData(int bodyMovement);//体动次数

    void complete();//全部结果已给出
}
