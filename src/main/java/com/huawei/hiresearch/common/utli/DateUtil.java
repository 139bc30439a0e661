/*
 * Converts between epoch milliseconds and local calendar values using the default time zone.
 */
package com.huawei.hiresearch.common.utli;

import java.util.Calendar;

/**
 * Date helpers in the phone's local time zone.
 */
public class DateUtil {
    /**
     * The local day of a timestamp (ms) as yyyyMMdd, e.g. 20231114.
     */
    public static int getIntDateFromTimeStamp(long timeStamp) {
        // Uses the default time zone, so one timestamp can give different days on phones in
        // different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Calendar.MONTH counts from 0, so +1 gives 1 to 12; year times 10000 plus month times 100
        // plus day places each part in its own decimal digits.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Now, in epoch ms.
     */
    public static long getUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Today at the given local time of day ("HH:mm" or "HH:mm:ss"), in epoch ms. Text that is no
     * time of day throws NumberFormatException.
     */
    public static long getSpecificTime(String time) {
        // "08:30" splits into ["08", "30"]: hour 8, minute 30, second 0.
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        // An empty or non-numeric hour throws NumberFormatException; the value is not
        // range-checked, and Calendar is lenient by default.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        calendar.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        calendar.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        // Clears the current milliseconds so the result falls exactly on the second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
