/*
 * Checks that DateUtil.getSpecificTime turns an "HH:mm" or "HH:mm:ss" string into epoch
 * milliseconds for that local clock time on the current day. The seconds form adds 15 s, which is
 * 15000 ms.
 */
package com.huawei.hiresearch.common.utli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {
    @Test
    public void specificTimeIsTodayAtThatTime() {
        long before = todayAt830();
        long time = DateUtil.getSpecificTime("08:30");
        long withSeconds = DateUtil.getSpecificTime("08:30:15");
        long after = todayAt830();
        // "today" is read before and after the calls, so crossing midnight between them passes
        assertTrue(time == before || time == after);
        assertTrue(withSeconds == before + 15000L || withSeconds == after + 15000L);
    }

    /**
     * Today's date with the clock set to 08:30:00.000 in local time, used as the expected value.
     */
    private static long todayAt830() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 30);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
