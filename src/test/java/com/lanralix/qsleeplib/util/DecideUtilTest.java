/*
 * Pins the boundaries of DecideUtil's three judgements, each answering LESS, NORMAL or MORE:
 * bedtime by age and hour, sleep duration by age in seconds, and latency by a window count.
 */
package com.lanralix.qsleeplib.util;

import static com.lanralix.qsleeplib.util.DecideUtil.LESS;
import static com.lanralix.qsleeplib.util.DecideUtil.MORE;
import static com.lanralix.qsleeplib.util.DecideUtil.NORMAL;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecideUtilTest {

    @Test
    public void bedtimeDependsOnAgeAndWrapsPastMidnight() {
        assertEquals(LESS, DecideUtil.decideStartSleepTime(30, 20));
        assertEquals(NORMAL, DecideUtil.decideStartSleepTime(30, 23));
        // Hour 1 counts as later than 23, not earlier than 20, so bedtime wraps past midnight.
        assertEquals(MORE, DecideUtil.decideStartSleepTime(30, 1));
        assertEquals(NORMAL, DecideUtil.decideStartSleepTime(12, 20));
        assertEquals(MORE, DecideUtil.decideStartSleepTime(12, 22));
    }

    @Test
    public void durationRangeFollowsAgeInSeconds() {
        // At age 30, one second under seven hours is already LESS.
        assertEquals(LESS, DecideUtil.decideSleepDuration(30, 7 * 3600 - 1));
        assertEquals(NORMAL, DecideUtil.decideSleepDuration(30, 9 * 3600));
        assertEquals(MORE, DecideUtil.decideSleepDuration(70, 9 * 3600));
        assertEquals(LESS, DecideUtil.decideSleepDuration(10, 8 * 3600));
    }

    @Test
    public void latencyIsCountedInFiftySecondWindows() {
        assertEquals(NORMAL, DecideUtil.decideStartSleepDuration(36));
        // The latency boundary lies between 36 and 37 windows.
        assertEquals(MORE, DecideUtil.decideStartSleepDuration(37));
    }
}
