package com.huawei.hiresearch.common.utli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 8);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), DateUtil.getSpecificTime("08:30"));
        assertEquals(expected.getTimeInMillis() + 15000L, DateUtil.getSpecificTime("08:30:15"));
        assertThrows(NumberFormatException.class, () -> DateUtil.getSpecificTime("later"));
    }
}
