/*
 * Bound service that runs a sleep recording through SleepModel. The host binds, sets a
 * SleepResultCallBack and optional notification texts, then calls startSleep and later stopSleep.
 * startSleep also starts the service, goes foreground with an ongoing notification and may switch
 * the ringer to vibrate. stopSleep restores the ringer, swaps in a dismissable final notification
 * and ends the started state. Throughout, a receiver registered in onCreate turns SleepModel's
 * prefixed broadcasts into callback calls.
 */
package com.lanralix.qsleeplib.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.lanralix.qsleeplib.LanraLix;
import com.lanralix.qsleeplib.imp.SleepResultCallBack;
import com.lanralix.qsleeplib.model.SleepModel;
import com.lanralix.qsleeplib.R;

/**
 * Runs the recording (SleepModel / AudioRecordManager) with a notification and hands the
 * com.lanralix.action.* broadcasts of SleepModel to the host's SleepResultCallBack.
 */
public class SleepService extends Service {

    /**
     * Prefix shared by every action the receiver listens for; onReceive strips exactly this length
     * to get the case name.
     */
    private static final String ACTION = "com.lanralix.action.";
    private static final String CHANNEL_ID = "qsleeplib";
    /**
     * The ongoing and the final notification share this id, so stopSleep replaces the first with
     * the second.
     */
    private static final int NOTIFY_ID = 1001;
    private final IBinder binder = new LocalBinder();
    private SleepModel sleepModel;
    private SleepResultCallBack resultCallBack;
    private int notifyStyle;//通知栏小图标
    private String listenText;//监测中的通知文字
    private String stopText;//监测结束的通知文字
    private Class<?> openClass;//点击通知打开的页面
    /**
     * -1 means the ringer was not changed; any other value is the mode saved by startSleep for
     * stopSleep to restore.
     */
    private int ringerMode = -1;

    public class LocalBinder extends Binder {
        public SleepService getService() {
            return SleepService.this;
        }
    }

    /**
     * Dispatches on the action suffix; a suffix that matches no case is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before setResultCallBack is called are dropped, not queued.
            if (resultCallBack == null) {
                return;
            }
            switch (intent.getAction().substring(ACTION.length())) {
                case "startSleepTime":
                    // Each extra falls back to 0 when it is absent, so a missing decide reads as
                    // DecideUtil.NORMAL.
                    resultCallBack.startSleepTime(intent.getLongExtra("startSleepTime", 0), intent.getIntExtra("startSleepTime_decide", 0));
                    break;
                case "stopSleepTime":
                    resultCallBack.stopSleepTime(intent.getLongExtra("stopSleepTime", 0));
                    break;
                case "sleepDuration":
                    resultCallBack.sleepDuration(intent.getIntExtra("sleepDuration", 0), intent.getIntExtra("sleepDuration_decide", 0));
                    break;
                case "sleepTimeWarn":
                    resultCallBack.sleepTimeWarn();
                    break;
                case "startSleepDuration":
                    resultCallBack.startSleepDuration(intent.getIntExtra("startSleepDuration", 0), intent.getIntExtra("startSleepDuration_decide", 0));
                    break;
                case "wakeDream":
                    resultCallBack.wakeDream(intent.getIntExtra("wakeDream", 0), intent.getIntExtra("wakeScale", 0), intent.getIntExtra("wakeDream_decide", 0));
                    break;
                case "deepSleep":
                    resultCallBack.deepSleep(intent.getIntExtra("deepSleep", 0), intent.getIntExtra("deepScale", 0), intent.getIntExtra("deepSleep_decide", 0));
                    break;
                case "lightSleep":
                    resultCallBack.lightSleep(intent.getIntExtra("lightSleep", 0), intent.getIntExtra("lightScale", 0), intent.getIntExtra("lightSleep_decide", 0));
                    break;
                case "sleepGrade":
                    resultCallBack.sleepGrade(intent.getIntExtra("sleepGrade", 0));
                    break;
                case "bodyMovement":
                    resultCallBack.bodyMovement(intent.getIntExtra("bodyMovement", 0), intent.getIntExtra("bodyMovement_decide", 0));
                    break;
                case "complete":
                    resultCallBack.complete();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sleepModel = new SleepModel(this);
        // Falls back to a system drawable when the app has no icon, because a notification needs a
        // small icon.
        notifyStyle = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_btn_speak_now;
        listenText = getString(R.string.qsleep_notify_listen);
        stopText = getString(R.string.qsleep_notify_stop);
        // Registers one action per case of the receiver's switch; a new result needs both an entry
        // here and a case there.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"startSleepTime", "stopSleepTime", "sleepDuration", "sleepTimeWarn",
                "startSleepDuration", "wakeDream", "deepSleep", "lightSleep", "sleepGrade", "bodyMovement", "complete"}) {
            filter.addAction(ACTION + action);
        }
        // From Android 13 on, the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Can be replaced at any time, because the receiver reads the field on each broadcast.
     */
    public void setResultCallBack(SleepResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    /**
     * @param style  通知栏小图标（drawable资源）
     * @param listen 监测中显示的文字
     * @param stop   监测结束后显示的文字
     */
    public void setNotifyStyle(int style, String listen, String stop) {
        // Takes effect when the next notification is built, in startSleep or stopSleep.
        notifyStyle = style;
        listenText = listen;
        stopText = stop;
    }

    /**
     * 开始监测；需在主线程调用
     *
     * @param cls 点击通知打开的页面
     */
    public void startSleep(Class<?> cls) {
        // Must be set before buildNotification runs, because its tap intent targets this class.
        openClass = cls;
        // Only a warning: recording still starts when notifications are off.
        if (LanraLix.SleepTool().getCheckNotificManager() && !sleepModel.isNotificationEnabled() && resultCallBack != null) {
            resultCallBack.notificationDisabled();
        }
        if (LanraLix.SleepTool().getOpenSilent()) {
            // Vibrate rather than silent: switching to silent toggles Do Not Disturb, which needs extra access.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            ringerMode = audioManager.getRingerMode();
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        }
        // Started as well as bound, so the session outlives the host's unbind, and kept in the
        // foreground with its notification while the microphone records.
        startService(new Intent(this, SleepService.class));
        startForeground(NOTIFY_ID, buildNotification(listenText, true));
        // Starts only after the service is in the foreground, so recording never runs without the
        // notification.
        sleepModel.startSleep();
    }

    public void stopSleep() {
        sleepModel.stopSleep();
        // Restores only a mode that startSleep changed, then resets the marker so a second stop
        // does not restore it again.
        if (ringerMode != -1) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
            ringerMode = -1;
        }
        // false keeps the notification on screen, so the next line replaces it instead of it being
        // removed.
        stopForeground(false);
        notificationManager().notify(NOTIFY_ID, buildNotification(stopText, false));
        // Ends the started state set up by startSleep; the service stays alive while clients are
        // still bound.
        stopSelf();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds both notifications: ongoing while recording and tap-to-dismiss afterwards; a tap on
     * either opens openClass.
     */
    private android.app.Notification buildNotification(String text, boolean ongoing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build; creating a channel whose id already exists does not add a
            // duplicate.
            notificationManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.qsleep_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Adds FLAG_IMMUTABLE from Android 6 on, because Android 12 and later require a
        // PendingIntent to state its mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Uses request code 0 with FLAG_UPDATE_CURRENT, so the final notification updates the same
        // PendingIntent instead of adding another.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, openClass), flags);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(notifyStyle)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setContentIntent(open)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build();
    }
}
