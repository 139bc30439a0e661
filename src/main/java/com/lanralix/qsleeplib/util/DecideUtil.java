/*
 * Pure functions that map a session's values to LESS, NORMAL or MORE. Duration and deep sleep use
 * range, whose bounds count as normal, while the other checks only split at an upper limit.
 */
package com.lanralix.qsleeplib.util;

/**
 * Verdicts on the values of a sleep session: LESS (too early / too little), NORMAL, MORE (too late /
 * too much).
 */
public class DecideUtil {

    public static final int LESS = -1;
    public static final int NORMAL = 0;
    public static final int MORE = 1;

    /**
     * 入睡时刻：未成年人20-22点，成年人21-24点为正常；中午以后更早为偏早，凌晨到中午为偏晚
     *
     * @param age       年龄
     * @param hourOfDay 开始时刻，0..23
     */
    public static int decideStartSleepTime(int age, int hourOfDay) {
        // For example, for an adult from is 21 and to is 24, so hours 21 to 23 are NORMAL, 20 is
        // LESS, and 3 is MORE by the before-noon rule.
        int from = age < 18 ? 20 : 21;
        int to = age < 18 ? 22 : 24;
        // Checked first, so early-morning hours read as late, not early.
        if (hourOfDay < 12) {
            return MORE;
        }
        if (hourOfDay < from) {
            return LESS;
        }
        return hourOfDay < to ? NORMAL : MORE;
    }

    /**
     * 睡眠时长按年龄的推荐范围（小时）：6岁以下10-13，14岁以下9-11，18岁以下8-10，65岁以下7-9，其余7-8
     *
     * @param age           年龄
     * @param sleepDuration 睡眠时长，秒
     */
    public static int decideSleepDuration(int age, int sleepDuration) {
        int min, max;
        if (age < 6) {
            min = 10;
            max = 13;
        } else if (age < 14) {
            min = 9;
            max = 11;
        } else if (age < 18) {
            min = 8;
            max = 10;
        } else if (age < 65) {
            min = 7;
            max = 9;
        } else {
            min = 7;
            max = 8;
        }
        // Hours become seconds. For age 30, 28800 s (8 h) lies in 25200..32400 and gives NORMAL,
        // while 21600 s gives LESS.
        return range(sleepDuration, min * 3600, max * 3600);
    }

    /**
     * 入睡用时，按窗口数（每个50秒）计；30分钟以内为正常
     */
    public static int decideStartSleepDuration(int startSleepDuration) {
        // 36 windows give 1800 s and NORMAL, while 37 give 1850 s and MORE; this check never
        // returns LESS.
        return startSleepDuration * 50 <= 30 * 60 ? NORMAL : MORE;
    }

    /**
     * 清醒比例（%），20以内为正常
     */
    public static int decideWakeDream(int wakeScale) {
        return wakeScale <= 20 ? NORMAL : MORE;
    }

    /**
     * 深睡比例（%），20-60为正常
     */
    public static int decideDeepSleep(int deepScale) {
        return range(deepScale, 20, 60);
    }

    /**
     * 浅睡比例（%），55以内为正常
     */
    public static int decideLightSleep(int lightScale) {
        return lightScale <= 55 ? NORMAL : MORE;
    }

    /**
     * 体动次数，20次以内为正常
     */
    public static int decideBodyMovement(int bodyMovement) {
        return bodyMovement <= 20 ? NORMAL : MORE;
    }

    /**
     * Both bounds are inclusive, so min and max themselves return NORMAL.
     */
    private static int range(int value, int min, int max) {
        if (value < min) {
            return LESS;
        }
        return value > max ? MORE : NORMAL;
    }
}
