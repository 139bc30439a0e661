package com.huawei.hiresearch.common.utli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilTest {
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void dayOfTimestampIsLocal() {
        // 2023-11-14 22:13:20 UTC
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(20231114, DateUtil.getIntDateFromTimeStamp(1700000000000L));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(20231115, DateUtil.getIntDateFromTimeStamp(1700000000000L));
    }

    @Test
    public void specificTimeIsTodayAtThatTime() {
        long before = todayAt830();
        long time = DateUtil.getSpecificTime("08:30");
        long withSeconds = DateUtil.getSpecificTime("08:30:15");
        long after = todayAt830();
        // "today" is read before and after the calls, so crossing midnight between them passes
        assertTrue(time == before || time == after);
        assertTrue(withSeconds == before + 15000L || withSeconds == after + 15000L);
        assertThrows(NumberFormatException.class, () -> DateUtil.getSpecificTime("later"));
    }

    private static long todayAt830() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        today.set(Calendar.MINUTE, 30);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
