/*
 * Drives notifications for a sorted list of time windows with one AlarmManager alarm. setAlarm
 * points the alarm at the first window that has not ended. The registered receiver calls onAlarm,
 * which messages every handler for each open window, rolls repeating windows forward and arms the
 * alarm again. The looping flag decides whether the cycle goes on or ends after one firing. A
 * context is needed for any of this to work, and the receiver must be registered before a firing
 * can be heard.
 */
package com.huawei.hiresearch.bridge.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the time windows of one schedule strategy on one alarm: a broadcast PendingIntent whose
 * intent carries only the action (the strategy id) and the request code, so ScheduleManager finds
 * and cancels it with the same pair. When a window opens, every handler gets a message
 * MSG_TASK_START whose obj is the ScheduleTask.
 */
public class TimeTask {
    /**
     * what of the message sent to the handlers when a window opens
     */
    public static final int MSG_TASK_START = 1;

    private static final String TAG = "TimeTask";

    private Context mContext;

    private final String action;

    private final int requestCode;

    private final String taskType;

    /**
     * Copy-on-write, so onAlarm iterates over a snapshot and a handler added at the same moment
     * cannot break the loop.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    /**
     * Replaced, never changed in place. setAlarm stops at the first window not yet ended, so the
     * list must stay sorted by start time.
     */
    private List<ScheduleTask> tasks = new ArrayList<>();

    /**
     * Read by onAlarm after the windows are handled. When false, that firing is the last: it
     * unregisters the receiver and drops the handlers.
     */
    private volatile boolean looping;

    /**
     * Stops a second registration and lets onColse skip unregistering a receiver that was never
     * registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAlarm();
        }
    };

    public TimeTask(Context context, String action, int requestCode, String taskType) {
        this.mContext = context;
        this.action = action;
        this.requestCode = requestCode;
        this.taskType = taskType;
    }

    public void addHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so each handler gets one message per open
        // window.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * Windows sorted by start time.
     */
    public void setTasks(List<ScheduleTask> tasks) {
        // Copies the list, so later changes to the caller's list do not reach the cycle. A null
        // list throws here.
        this.tasks = new ArrayList<>(tasks);
    }

    /**
     * Sets the alarm at the first window that has not ended, and after each window the next one.
     */
    public void startLooperTask(boolean register) {
        looping = true;
        if (register) {
            // With register false, the receiver must already be registered from an earlier start,
            // or the alarm fires unheard.
            registerReceiver();
        }
        // If every window has ended, no alarm is set and the task stays idle.
        setAlarm();
    }

    /**
     * Sets the alarm at the first window; the task closes after it fired.
     */
    public void startOnceTask() {
        looping = false;
        registerReceiver();
        setAlarm();
    }

    public String getTaskType() {
        return taskType;
    }

    public void stopLooper() {
        looping = false;
        if (mContext != null) {
            // Only the alarm is cancelled; the receiver stays registered until onColse.
            // getPendingIntent rebuilds the same PendingIntent from the action and request code,
            // which is what lets it be cancelled.
            getAlarmManager().cancel(getPendingIntent());
        }
    }

    public void onColse() {
        if (mContext != null && registered) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // unregisterReceiver throws this when the context does not hold the receiver. The
                // state is reset anyway.
                Log.w(TAG, "receiver not registered: " + action);
            }
        }
        registered = false;
        // After this, a restarted task sends no messages until handlers are added again.
        handlers.clear();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    private void registerReceiver() {
        if (registered || mContext == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(action);
        mContext.registerReceiver(receiver, filter);
        registered = true;
    }

    private void onAlarm() {
        long now = System.currentTimeMillis();
        List<ScheduleTask> next = new ArrayList<>();
        for (ScheduleTask task : tasks) {
            // Both ends are inclusive. Every window open at this moment is reported, not only the
            // one the alarm was set for.
            if (task.getStartTime() <= now && now <= task.getEndTime()) {
                for (Handler handler : handlers) {
                    handler.sendMessage(Message.obtain(handler, MSG_TASK_START, task));
                }
            }
            // Future windows are kept unchanged, started repeating windows are moved to their next
            // occurrence, and started one-off windows are dropped.
            if (task.getStartTime() > now) {
                next.add(task);
            } else if (task.getInterval() > 0) {
                next.add(nextWindow(task, now));
            }
        }
        if (!looping) {
            onColse();
            return;
        }
        // A moved window can land after windows still pending, so the list is sorted again for
        // setAlarm's first-match rule.
        Collections.sort(next, (task1, task2) -> Long.compare(task1.getStartTime(), task2.getStartTime()));
        tasks = next;
        setAlarm();
    }

    /**
     * A copy of the window moved on by whole intervals until it starts after now.
     */
    private static ScheduleTask nextWindow(ScheduleTask task, long now) {
        // Example: start 1000, end 1500, interval 600, now 2300 gives (1300 / 600 + 1) * 600 =
        // 1800, so the copy runs from 2800 to 3300, the first start after now.
        long shift = ((now - task.getStartTime()) / task.getInterval() + 1) * task.getInterval();
        ScheduleTask moved = new ScheduleTask();
        moved.setActivities(task.getActivities());
        moved.setTaskType(task.getTaskType());
        moved.setInterval(task.getInterval());
        moved.setStartTime(task.getStartTime() + shift);
        moved.setEndTime(task.getEndTime() + shift);
        return moved;
    }

    private void setAlarm() {
        if (mContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (ScheduleTask task : tasks) {
            if (task.getEndTime() >= now) {
                // Math.max makes a window that has started but not ended fire at once. Reusing one
                // PendingIntent makes each call replace the previous alarm.
                getAlarmManager().set(AlarmManager.RTC_WAKEUP, Math.max(task.getStartTime(), now),
                    getPendingIntent());
                return;
            }
        }
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent();
        intent.setAction(action);
        return PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
