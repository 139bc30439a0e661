/*
 * Checks that schedule strategies served for a study turn into RTC_WAKEUP alarms, one per
 * strategy. Each alarm's intent action is the strategy id and its request code is the strategy
 * number. Firing an alarm posts a MSG_TASK_START message carrying the task to the configured
 * handler, and close cancels the alarms and unregisters their receivers. Each test registers
 * strategies on the server first, then calls initResearch, then starts the schedule manager.
 * Strategies arrive asynchronously, so each test waits with idleUntil for the expected alarm
 * count.
 */
package com.huawei.hiresearch.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.schedule.TimeTask;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

/**
 * The server's schedule strategies become alarms whose firing reminds the app.
 */
public class ScheduleManagerTest extends ResearchTestBase {
    /**
     * One day in milliseconds, used to check that a fired repeating alarm moves one day ahead.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final List<ScheduleTask> reminders = new ArrayList<>();
    /**
     * Runs on the main looper and keeps only MSG_TASK_START messages, so the size of reminders
     * counts the tasks that fired.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == TimeTask.MSG_TASK_START) {
            reminders.add((ScheduleTask) msg.obj);
        }
        return true;
    });
    private ShadowAlarmManager alarms;

    @Before
    public void alarms() {
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
    }

    @Test
    public void strategiesBecomeAlarmsThatRemindAndCloseCancelsThem() {
        long now = System.currentTimeMillis();
        // The current time cut down to its minute: the earliest time an alarm for an already open
        // window may carry.
        long openStart = minute(now);
        // daily starts at the current HH:mm, so its window is already open; later starts two
        // minutes ahead and is not yet open.
        server.research.addStrategy(CODE, "daily", 1001, "1", Arrays.asList(hhmm(now)), "1H", "1D",
            Arrays.asList("q1"));
        server.research.addStrategy(CODE, "later", 1002, "1", Arrays.asList(hhmm(now + 120000)), "1H", "1D",
            Arrays.asList("q2"));
        // once passes type "0" with no times, interval or period, and is expected to ring a single
        // time.
        server.research.addStrategy(CODE, "once", 1003, "0", null, null, null, Arrays.asList("q3"));
        // A window that ended today with an interval of unknown unit gets no alarm.
        server.research.addStrategy(CODE, "ended", 1004, "1", Arrays.asList("00:00"), "0H", "1W", null);
        initResearch();

        ScheduleManager.getInstance().init(context, new ScheduleConfig(CODE, handler));
        // Four strategies yield three alarms, because ended gets none.
        idleUntil(() -> alarms.getScheduledAlarms().size() == 3);

        Map<String, ScheduledAlarm> byStrategy = byStrategy();
        assertEquals(3, byStrategy.size());
        assertEquals(1002, shadowOf(byStrategy.get("later").operation).getRequestCode());
        assertEquals(AlarmManager.RTC_WAKEUP, byStrategy.get("later").getType());
        // A window that opens later rings at its start; an open one at once.
        assertEquals(minute(now + 120000), byStrategy.get("later").getTriggerAtMs());
        long dailyAt = byStrategy.get("daily").getTriggerAtMs();
        // The open window's alarm falls between the minute the test started and now.
        assertTrue(dailyAt >= openStart && dailyAt <= System.currentTimeMillis());

        alarms.fireAlarm(byStrategy.get("daily"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reminders.size());
        assertEquals(Arrays.asList("q1"), reminders.get(0).getActivities());
        // The alarm map is read again after firing: daily is now set one day past openStart. For
        // example, a window opened at 09:15:00 is next set for 09:15:00 the following day.
        assertEquals(openStart + DAY, byStrategy().get("daily").getTriggerAtMs());

        alarms.fireAlarm(byStrategy.get("once"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("q3"), reminders.get(1).getActivities());
        // Once fired, the one-off strategy loses its receiver and its alarm, leaving only daily
        // and later.
        assertFalse(receives("once"));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // close removes every remaining alarm and unregisters the receivers for daily and later.
        ScheduleManager.getInstance().close();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(receives("daily"));
        assertFalse(receives("later"));
    }

    @Test
    public void eachStudyThroughScheduleManager2HasItsOwnAlarms() throws Exception {
        String other = "other_study";
        String at = hhmm(System.currentTimeMillis() + 120000);
        // The second study needs its own server project, BridgeManager2 entry, sign-in and join,
        // because the base class prepared only CODE.
        server.core.addProject(other);
        server.research.addStrategy(CODE, "daily", 1001, "1", Arrays.asList(at), "1H", "1D", Arrays.asList("q1"));
        server.research.addStrategy(other, "weekly", 2001, "1", Arrays.asList(at), "1H", "1D", Arrays.asList("q2"));
        BridgeManager2.getInstance().addStudyProject(config(other));
        BridgeManager bridge = BridgeManager2.getInstance(other);
        assertTrue(await(bridge.getAuthenticationProvider().signIn(new HWSignIn(other, "open-r", "at", "ac")))
            .getSuccess());
        assertTrue(await(bridge.getStudyProjectProvider().join(new HWJoinInfo("open-r"))).getSuccess());
        initResearch();
        ResearchManager2.getInstance().addStudyProject(new ResearchConfig(other));

        // ScheduleManager2 keeps one manager per study; the two configs share the handler but
        // produce separate alarms.
        ScheduleManager2.init(context);
        ScheduleManager2.getInstance().addStudyProject(new ScheduleConfig(CODE, handler));
        ScheduleManager2.getInstance().addStudyProject(new ScheduleConfig(other, handler));
        idleUntil(() -> alarms.getScheduledAlarms().size() == 2);

        assertEquals(1001, shadowOf(byStrategy().get("daily").operation).getRequestCode());
        assertEquals(2001, shadowOf(byStrategy().get("weekly").operation).getRequestCode());
        // Closing CODE's manager removes only its alarm; the other study's alarm and receiver
        // stay.
        ScheduleManager2.getInstance(CODE).close();
        assertEquals(Arrays.asList("weekly"), new ArrayList<>(byStrategy().keySet()));
        assertTrue(receives("weekly"));
    }

    @Test
    public void withoutResearchOrStrategiesNothingIsScheduled() {
        ScheduleConfig config = new ScheduleConfig(CODE, handler);
        // Without initResearch the schedule manager refuses to start with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ScheduleManager.getInstance().init(context, config));

        server.research.addStrategy(CODE, "daily", 1001, "1", Arrays.asList("08:00"), "1H", "1D", null);
        // The strategy exists but its endpoint answers 500, so loading fails once: one log line,
        // no alarm and no receiver.
        server.research.refuse("bridgeservice/v1/sdk/schedulestrategy", 500);
        initResearch();
        ScheduleManager.getInstance().init(context, config);
        idleUntil(() -> logged("get schedule data failed") == 1);

        assertEquals(1, logged("get schedule data failed"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(receives("daily"));
    }

    /**
     * Keys alarms by their intent action, which is the strategy id. If two alarms shared an
     * action, only the last one read would be kept.
     */
    private Map<String, ScheduledAlarm> byStrategy() {
        Map<String, ScheduledAlarm> map = new HashMap<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            map.put(shadowOf(alarm.operation).getSavedIntent().getAction(), alarm);
        }
        return map;
    }

    private boolean receives(String strategyId) {
        // True while an application receiver still matches an intent whose action is the strategy
        // id.
        return shadowOf((Application) context).hasReceiverForIntent(new Intent(strategyId));
    }

    private static long logged(String message) {
        // Counts the entries logged under tag ScheduleManager whose message equals the given text
        // exactly.
        return ShadowLog.getLogsForTag("ScheduleManager").stream().filter(l -> message.equals(l.msg)).count();
    }

    private static String hhmm(long ms) {
        // Local-time hours and minutes, e.g. 14:07, which is the form the strategy times take.
        return new SimpleDateFormat("HH:mm").format(new Date(ms));
    }

    private static long minute(long ms) {
        // Truncates to the start of the minute in local time, e.g. 14:07:35.120 becomes
        // 14:07:00.000, matching the precision of an HH:mm time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
