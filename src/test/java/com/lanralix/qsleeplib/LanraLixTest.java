/*
 * Drives the sleep tool end to end under Robolectric. A microphone source feeds a constant tone,
 * and the paused main looper is moved on ten seconds per window. A Recorder turns every callback
 * into a string in results. Each test binds, idles so posted work runs, starts, passes windows and
 * stops, then checks the order of the callbacks and the numbers they carried. SleepTool() hands
 * back the tool whose settings tearDown restores, so no test leaks base seconds, the move sensor
 * or the microphone source into the next.
 */
package com.lanralix.qsleeplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.lanralix.qsleeplib.imp.SleepResultCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanraLixTest {

    /**
     * Filled by Recorder in callback order and read by names() and parts(). The second half of
     * resultsFollowTheMeasuredSession clears it before its new session.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Read by the microphone source on whichever thread reads audio, hence volatile. Every sample
     * of every read takes this value.
     */
    private volatile short amplitude = 1000;
    private Application app;

    @Before
    public void setUp() {
        // Set in setUp and cleared in tearDown, so the property is on only for the span of each
        // test.
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        // the microphone: every read hands a steady tone of the current amplitude
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Fills exactly size samples starting at offset and reports all of them read, so a
            // read never comes back short and never waits.
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = amplitude;
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Unbinds, then puts base seconds back to 1800 and the move sensor off, because tests
        // change both on the tool SleepTool() returns.
        LanraLix.SleepTool().unbind();
        LanraLix.SleepTool().setBaseSecond(60 * 30);
        LanraLix.SleepTool().setOpenMoveSensor(false);
        ShadowAudioRecord.clearSource();
        System.clearProperty("robolectric.bindRealServices");
    }

    private static void idle() {
        // Runs the main-looper tasks already due at the current clock without moving time on. Work
        // posted by bind and start runs only here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ten seconds pass once a microphone read has scheduled the window flush. */
    private void passWindows(int windows) throws InterruptedException {
        for (int i = 0; i < windows; i++) {
            // The wait is in real time, because the read that schedules the flush happens off the
            // test thread. The loop sleeps 10 ms at a time and fails once 5 s pass with nothing
            // scheduled.
            long deadline = System.currentTimeMillis() + 5000;
            while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                assertTrue("no window was scheduled", System.currentTimeMillis() < deadline);
                Thread.sleep(10);
            }
            // Moving the clock on ten seconds runs the scheduled flush, which closes one window.
            // The next pass then waits for the next read to schedule another.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; get(0) throws if start posted none.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Bind, start, microphone samples, stop → results. */
    @Test
    public void sleepSessionReportsResults() throws Exception {
        LanraLix tool = LanraLix.SleepTool();
        // bind is followed by idle() so its posted work has run before the style and the session
        // are set.
        tool.bind(app, new Recorder());
        idle();
        tool.setNotifyStyle(android.R.drawable.ic_lock_idle_alarm, "监测中", "已结束");
        // 150 s instead of the 1800 s that tearDown restores, so a session of a few windows yields
        // results.
        tool.setBaseSecond(150);
        tool.startSleep(Activity.class);
        idle();
        assertEquals("监测中", notificationText());

        // 14 windows of 10 s: the 9th and the 14th are judged (light, then deep), 2 × 50 s + 90 s
        passWindows(14);
        tool.stopSleep();
        idle();
        assertEquals("已结束", notificationText());
        // names() keeps the numbers only for duration, latency and movement, so this checks the
        // order and those values together. The start and stop times vary with the clock, so they
        // are cut to their names.
        assertEquals(List.of("startSleepTime", "sleepDuration 190", "stopSleepTime", "startSleepDuration 0 0",
                "wakeDream", "deepSleep", "lightSleep", "sleepGrade", "bodyMovement 0 0", "complete"), names());
        int[] parts = parts();
        // The three phase times add up to the reported sleepDuration of 190 s, and their percents
        // add up to exactly 100.
        assertEquals(190, parts[0]);
        assertEquals(100, parts[1]);
    }

    /** The shares and grade follow the judged windows; body movement is the accelerometer's count. */
    @Test
    public void resultsFollowTheMeasuredSession() throws Exception {
        LanraLix tool = LanraLix.SleepTool();
        tool.bind(app, new Recorder());
        idle();
        tool.setBaseSecond(150);
        tool.startSleep(Activity.class);
        idle();
        // judged light, deep, deep: 240 s, wake 90 s (37%), deep 100 s (41%); under 5 h the grade takes × 0.7
        passWindows(19);
        tool.stopSleep();
        idle();
        // Entries 4 to 7 are the three phases and the grade, after startSleepTime, sleepDuration,
        // stopSleepTime and startSleepDuration. The times add up to 90 + 100 + 50 = 240 s and the
        // shares to 37 + 41 + 22 = 100.
        assertEquals(List.of("wakeDream 90 37", "deepSleep 100 41", "lightSleep 50 22", "sleepGrade 51"),
                results.subList(4, 8));

        results.clear();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(accelerometer);
        tool.setOpenMoveSensor(true);
        // The same bound tool starts a second session; only the accelerometer and
        // setOpenMoveSensor(true) differ from the first.
        tool.startSleep(Activity.class);
        idle();
        // the 39th window is the sixth deep one: asleep, and a move is counted until the next window
        passWindows(39);
        // One accelerometer event with values 1, 2, 5 is sent after the 39th window and before
        // stop.
        shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{1, 2, 5}).build());
        tool.stopSleep();
        idle();
        // The single event counts once, so the count is 1 with a decide of 0.
        assertTrue(results.toString(), results.contains("bodyMovement 1 0"));
    }

    /** With the notification permission off, start tells the host first and records all the same. */
    @Test
    public void startWarnsWhenNotificationsAreOff() {
        // Sets the post-notification app op to ignored for this app's uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_POST_NOTIFICATION, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        LanraLix tool = LanraLix.SleepTool();
        tool.bind(app, new Recorder());
        idle();
        tool.startSleep(Activity.class);
        idle();
        tool.stopSleep();
        idle();
        // Stopped with no window passed, the session ends in sleepTimeWarn alone, with no
        // duration, phases, grade or complete.
        assertEquals(List.of("notificationDisabled", "startSleepTime", "sleepTimeWarn"), names());
    }

    /**
     * Keeps a whole entry only for sleepDuration, startSleepDuration and bodyMovement, and cuts
     * every other entry to its callback name.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String r : results) {
            names.add(r.startsWith("sleepDuration") || r.startsWith("startSleepDuration") || r.startsWith("bodyMovement")
                    ? r : r.split(" ")[0]);
        }
        return names;
    }

    /** wake + deep + light time, wake + deep + light percent */
    private int[] parts() {
        // Index 0 sums the times and index 1 the percents of the three phases, since Recorder
        // writes each phase as name, time, scale.
        int[] sums = new int[2];
        for (String r : results) {
            String[] f = r.split(" ");
            if (f[0].equals("wakeDream") || f[0].equals("deepSleep") || f[0].equals("lightSleep")) {
                sums[0] += Integer.parseInt(f[1]);
                sums[1] += Integer.parseInt(f[2]);
            }
        }
        return sums;
    }

    /**
     * Turns each callback into its name and arguments. The decide value is dropped except for
     * startSleepDuration and bodyMovement.
     */
    private class Recorder implements SleepResultCallBack {
        @Override public void notificationDisabled() { results.add("notificationDisabled"); }
        @Override public void startSleepTime(long time, int decide) { results.add("startSleepTime " + time + " " + decide); }
        @Override public void stopSleepTime(long time) { results.add("stopSleepTime " + time); }
        @Override public void sleepDuration(int seconds, int decide) { results.add("sleepDuration " + seconds); }
        @Override public void sleepTimeWarn() { results.add("sleepTimeWarn"); }
        @Override public void startSleepDuration(int windows, int decide) { results.add("startSleepDuration " + windows + " " + decide); }
        @Override public void wakeDream(int time, int scale, int decide) { results.add("wakeDream " + time + " " + scale); }
        @Override public void deepSleep(int time, int scale, int decide) { results.add("deepSleep " + time + " " + scale); }
        @Override public void lightSleep(int time, int scale, int decide) { results.add("lightSleep " + time + " " + scale); }
        @Override public void sleepGrade(int grade) { results.add("sleepGrade " + grade); }
        @Override public void bodyMovement(int count, int decide) { results.add("bodyMovement " + count + " " + decide); }
        @Override public void complete() { results.add("complete"); }
    }
}
