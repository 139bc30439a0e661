/*
 * Fetches a study's schedule strategies and turns each one into a running TimeTask. init stores
 * the config, clears the task map and subscribes to the strategy list from the study's
 * ScheduleProvider, found through ResearchManager2, so that manager must already hold the config's
 * project code. For each strategy it cancels any alarm under the strategy id and request code,
 * builds time windows with createTasks, and starts the task as looping or one-off. createTasks
 * turns time strings and "H"/"D"/"M" duration strings into millisecond windows, and changeTask
 * moves past windows forward by the interval. close stops and detaches the type "1" tasks.
 */
package com.huawei.hiresearch.research;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfo;
import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.bridge.schedule.TimeTask;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.research.config.ScheduleConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of the scheduling
 */
public class ScheduleManager {
    /**
     * set schedulemanager as singleton
     */
    private volatile static ScheduleManager instance;

    /**
     * Set by init or setConfig; ScheduleManager2 reads its project code when registering this
     * manager.
     */
    private ScheduleConfig config;

    /**
     * lock object
     */
    private static final Object lockObj = new Object();

    /**
     * Tasks of this manager's study only, so init and close leave other studies' tasks alone.
     */
    private Map<String, TimeTask> schedules = new ConcurrentHashMap<>();

    /**
     * One hour in milliseconds, the length of the single window for a type "0" strategy.
     */
    private final long delayTime = 1000L * 60 * 60;

    /**
     * Strips every non-digit, so "12H" leaves "12".
     */
    private final Pattern nonDigitPattern = Pattern.compile("[^0-9]");

    /**
     * constructor
     */
    public ScheduleManager() {
    }

    /**
     * get instance
     */
    public static ScheduleManager getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads. ScheduleManager2 builds its own instances with the public constructor instead.
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new ScheduleManager();
                }
            }
        }
        return instance;
    }

    /**
     * init for schedule
     *
     * @param context context
     * @param config config
     */
    public void init(Context context, ScheduleConfig config) {
        this.config = config;
        // Cleared before the async result arrives. Alarms for strategies in the new list are
        // cancelled below before they are scheduled again.
        schedules.clear();
        ResearchManager2.getInstance(config.getProjectCode()).getScheduleProvider().getScheduleStrategyInfos()
            .subscribe(data -> {
            List<ScheduleStrategyInfo> scheduleStrategyInfos = data.getData().getScheduleStrategyList();
            Log.d("ScheduleManager", "get schedule task,size is :" + data.getData().getTotal());
            for (ScheduleStrategyInfo scheduleStrategyInfo : scheduleStrategyInfos) {
                // Cancelling first keeps an old alarm with the same action and request code from
                // firing next to the new one.
                cancelTasks(scheduleStrategyInfo, context);
                TimeTask timeTask = new TimeTask(context, scheduleStrategyInfo.getStrategyId(),
                    scheduleStrategyInfo.getRequestCode(), scheduleStrategyInfo.getScheduleType());
                timeTask.addHandler(config.getHandler());
                timeTask.setTasks(createTasks(scheduleStrategyInfo, context));
                // Any type other than "0" (case-insensitive) loops; "0" runs once.
                if (!"0".equalsIgnoreCase(scheduleStrategyInfo.getScheduleType())) {
                    timeTask.startLooperTask(true);
                } else {
                    timeTask.startOnceTask();
                }
                // Keyed by strategy id, so a repeated id replaces the earlier TimeTask in the map.
                schedules.put(scheduleStrategyInfo.getStrategyId(), timeTask);
                Log.d("ScheduleManager", "create task,id is :" + scheduleStrategyInfo.getStrategyId());
            }
        }, error -> {
            // The failure is only logged, and schedules stays empty after the clear above.
            Log.e("ScheduleManager", "get schedule data failed");
        });
    }

    private void cancelAlarmManager(Context context, String action, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(action);
        final PendingIntent pendingIntent =
            PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE yields null when no matching PendingIntent exists, so cancel runs only
        // when one is registered.
        if (pendingIntent != null) {
            PendingIntent pi = getPendingIntent(context, action, requestCode);
            // AlarmManager.cancel matches by Intent.filterEquals, so this equal intent (same
            // action, no extras) removes the alarm set under this request code.
            am.cancel(pi);
        }
    }

    /**
     * Wrapped up as a PendingIntent.
     */
    private PendingIntent getPendingIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private List<ScheduleTask> createTasks(ScheduleStrategyInfo scheduleStrategyInfo, Context context) {
        List<ScheduleTask> scheduleTasks = new ArrayList<ScheduleTask>();
        Log.d("ScheduleManager", "create task,type is :" + scheduleStrategyInfo.getScheduleType());
        // Type "0" gives a single window from now to one hour later.
        if ("0".equalsIgnoreCase(scheduleStrategyInfo.getScheduleType())) {
            ScheduleTask task = new ScheduleTask();
            task.setActivities(scheduleStrategyInfo.getActivities());
            task.setTaskType(scheduleStrategyInfo.getScheduleType());
            task.setStartTime(System.currentTimeMillis());
            task.setEndTime(System.currentTimeMillis() + delayTime);
            scheduleTasks.add(task);
        } else {
            Log.d("ScheduleManager", "create task,time is :" + scheduleStrategyInfo.getTimes());
            for (String time : scheduleStrategyInfo.getTimes()) {
                ScheduleTask task = new ScheduleTask();
                task.setActivities(scheduleStrategyInfo.getActivities());
                task.setTaskType(scheduleStrategyInfo.getScheduleType());
                task.setStartTime(DateUtil.getSpecificTime(time));
                // The end is the start plus expires. For example, "2H" adds 7,200,000 ms.
                task.setEndTime(DateUtil.getSpecificTime(time) + parseInterval(scheduleStrategyInfo.getExpires()));
                long interval = parseInterval(scheduleStrategyInfo.getInterval());
                task.setInterval(interval);
                scheduleTasks.add(changeTask(task, interval));
            }
            // Sorts ascending by start time; equal starts compare as 1.
            Collections.sort(scheduleTasks, new Comparator() {
                @Override
                public int compare(Object first, Object second) {
                    return compareStartTimes((ScheduleTask) first, (ScheduleTask) second);
                }

                public int compareStartTimes(ScheduleTask task1, ScheduleTask task2) {
                    return task1.getStartTime() - task2.getStartTime() >= 0L ? 1 : -1;
                }
            });
        }

        return scheduleTasks;
    }

    private void cancelTasks(ScheduleStrategyInfo scheduleStrategyInfo, Context context) {
        cancelAlarmManager(context, scheduleStrategyInfo.getStrategyId(), scheduleStrategyInfo.getRequestCode());
    }

    private long parseInterval(String interval) {
        // Reads every digit in the string as one count and scales it by the unit suffix, which is
        // case-sensitive. For example, "3D" gives 259,200,000 ms, and "1M" in a 30-day month gives
        // 2,592,000,000. Any other suffix gives 0.
        Matcher matcher = nonDigitPattern.matcher(interval);
        int count = 0;
        try {
            count = Integer.parseInt(matcher.replaceAll("").trim());
        } catch (NumberFormatException exp) {
            // A string without digits, such as "H", gives count 0 and so a result of 0.
            count = 0;
        }
        long result = 0;
        if (interval.endsWith("H")) {
            result = count * 1000L * 60 * 60;
        }
        if (interval.endsWith("D")) {
            result = count * 1000L * 60 * 60 * 24;
        }

        if (interval.endsWith("M")) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Uses the length of the month at call time, not the month the task falls in.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            result = count * (maxDay * 1000L * 60 * 60 * 24);

        }

        return result;
    }

    private ScheduleTask changeTask(ScheduleTask task, long interval) {
        long now = System.currentTimeMillis();
        // Shifts only while both start and end are before now. Example: a daily window from 08:00
        // to 10:00 yesterday, checked at 09:00 today, becomes 08:00 to 10:00 today, and stays
        // there because its end has not passed. A window without an interval stays where it is.
        if (interval > 0 && task.getStartTime() < now && task.getEndTime() < now) {
            task.setStartTime(task.getStartTime() + interval);
            task.setEndTime(task.getEndTime() + interval);
            // Recurses once per interval step, so a window many intervals behind makes that many
            // nested calls.
            changeTask(task, interval);
        }
        return task;
    }

    /**
     * close schedule
     */
    public void close() {
        // Only type "1" tasks are stopped; other types are left running.
        for (TimeTask task : schedules.values()) {
            if ("1".equalsIgnoreCase(task.getTaskType())) {
                task.stopLooper();
                task.onColse();
            }
        }
        for (TimeTask task : schedules.values()) {
            // A second pass clears the context only after every type "1" task has been stopped and
            // closed.
            if ("1".equalsIgnoreCase(task.getTaskType()) && task.getmContext() != null) {
                task.setmContext(null);
            }
        }
    }

    public ScheduleConfig getConfig() {
        return config;
    }

    /**
     * Replaces the config without rescheduling; only init fetches strategies.
     */
    public void setConfig(ScheduleConfig config) {
        this.config = config;
    }
}
