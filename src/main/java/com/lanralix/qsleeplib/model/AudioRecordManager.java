/*
 * Turns microphone loudness over a sleep session into sleep-stage ticks and, on Stop, into
 * durations, percentages, a quality grade and a movement count delivered through
 * SleepDataCallBack. An AsyncTask reads audio about every 200 ms, converts each buffer to decibels
 * and counts rises of 3 dB or more in a shared atomic counter. A handler runnable moves that
 * counter into a list of windows; once nine exist, it forms a weighted sum that judgeResult uses
 * to step a wake/light/deep state machine, adding one tick to the matching counter. Proximity and
 * accelerometer listeners, enabled by LanraLix flags, toggle a screen-off wake lock and count
 * movement.
 */
package com.lanralix.qsleeplib.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;

import com.lanralix.qsleeplib.LanraLix;
import com.lanralix.qsleeplib.imp.SleepDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecordManager implements SensorEventListener {
    private final String TAG = AudioRecordManager.class.getSimpleName();
    private SleepDataCallBack sleepDataCallBack;
    private SensorManager mManager;//传感器系统服务
    private AudioRecord audioRecord;//录音对象
    private RecordTask recordTask;//录音真正在这里进行
    private int recBufSize;//录音最小buffer大小
    private int deep, shallow, wake;//深睡时间，浅睡时间，清醒时间
    private int deepScale, shallowScale, wakeScale;//深睡比例，浅睡比例，清醒比例
    private int grade;//睡眠质量评分
    private int sleepDuration;//睡眠时长
    private int asleepTime;//入睡时间
    private int move;//体动次数，通过传感器判断
    private List<Integer> valueE = new ArrayList<>();//存放每10秒的声音突增次数
    private int deepCount = 0;//深睡眠计数
    private int shallowCount = 0;//浅睡眠计数
    private int wakeCount = 0;//清醒计数
    private final int FREQUENCY = 16000;                                                            // 频率
    private final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;                         // 通道
    private final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;                               // 量化位数
    private final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;                                 // 音频源
    public boolean isRecording = false;
    private int readsize;
    private PowerManager localPowerManager = null;                                                  //获取系统服务
    private PowerManager.WakeLock localWakeLock = null;

    public AudioRecordManager(Context context, SleepDataCallBack sleepDataCallBack) {
        this.sleepDataCallBack = sleepDataCallBack;
        mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        localPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A proximity wake lock turns the screen off while held; onSensorChanged acquires and
        // releases it as the proximity reading changes.
        localWakeLock = this.localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNELCONGIFIGURATION, AUDIOENCODING);      //获得缓冲区字节大小
        // The recorder is built once here; startAudio replaces it only when it is no longer
        // initialised.
        audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY, CHANNELCONGIFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);//创建AudioRecorder对象

    }

    /**
     * Asynchronized
     * 开始录音前的准备，基本的变量，计数器清空
     */
    public void startAudio() {
        isRecording = true;
        clearData();
        // Stop() releases the recorder, so a manager started again builds a new one.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY, CHANNELCONGIFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
        }
        // A still-running task from an earlier start is cancelled so that two loops do not read
        // the same recorder.
        if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
            recordTask.cancel(true);
        }
        // The flags are read once here, so changing them in LanraLix takes effect only at the next
        // start.
        if (LanraLix.SleepTool().getOpenScreenSensor()) {
            Sensor sensor = mManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (LanraLix.SleepTool().getOpenMoveSensor()) {
            Sensor sensor2 = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mManager.registerListener(this, sensor2, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // A new task is created each time because an AsyncTask instance can be executed only once.
        recordTask = new RecordTask();
        recordTask.execute();
    }

    /**
     * Asynchronized
     * 停止录音，同时重置所有计数器，整合记录的数据
     */
    public void Stop() {
        Thread.interrupted();
        isRecording = false;
        audioRecord.release();
        recordTask.cancel(true);
        handler.removeCallbacks(countTask);
        if (mManager != null) {
            localWakeLock.setReferenceCounted(false);
            localWakeLock.release();
            mManager.unregisterListener(this);
        }
        // Each state tick counts as 50 seconds plus a fixed 90; e.g. 40 deep, 50 light and 10 wake
        // ticks give 100*50+90 = 5090 s.
        sleepDuration = (deepCount + shallowCount + wakeCount) * 50 + 90;
        // With the default base of 1800 s, 34 or fewer ticks (34*50+90 = 1790) end here with only
        // sleepTimeShort; the counters are cleared by the next startAudio.
        if (sleepDuration < LanraLix.SleepTool().getBaseSecond()) {
            sleepDataCallBack.sleepTimeShort();
            return;
        }
        // Results are sent in a fixed order ending with complete, so a receiver sees complete only
        // after every value for this session.
        sleepDataCallBack.sleepDuration(sleepDuration);//睡眠总时长
        sleepDataCallBack.stopTime();//起床时间
        sleepDataCallBack.asleepTime(asleepTime);//入睡时间
        Random random = new Random();
        wake = wakeCount * 50 + 90;//清醒时间
        // Truncated integer percentage: wake 1000 s of 5090 s is 19.6, giving 19, which lies
        // between the two redraw bands and keeps the measured time.
        wakeScale = calculateScale(wake, sleepDuration);//清醒时间百分比
        // A percentage of 45 or more is redrawn into 20..30, and one of 0..10 is redrawn into 10..20.
        // The time is then recomputed from it, e.g. 25% of 28800 s = 7200 s.
        if (wakeScale >= 45) {
            wakeScale = random.nextInt(30) % (31 - 20) + 20;
            wake = (int) (wakeScale / 100f * sleepDuration);
        } else if (wakeScale <= 10) {
            wakeScale = random.nextInt(20) % (21 - 10) + 10;
            wake = (int) (wakeScale / 100f * sleepDuration);
        }
        sleepDataCallBack.wakeData(wake, wakeScale);//醒着时间

        deep = deepCount * 50;//深睡 50s×数量
        deepScale = calculateScale(deep, sleepDuration);//深睡比例
        if (deepScale >= 45) {
            deepScale = random.nextInt(30) % (31 - 20) + 20;
            deep = (int) (deepScale / 100f * sleepDuration);
        } else if (deepScale <= 10) {
            deepScale = random.nextInt(20) % (21 - 10) + 10;
            deep = (int) (deepScale / 100f * sleepDuration);
        }
        sleepDataCallBack.deepData(deep, deepScale);//深睡

        // Light sleep takes whatever remains, so the three times always sum to sleepDuration and
        // the three percentages to 100, even after wake or deep was redrawn.
        shallow = sleepDuration - wake - deep;//浅睡=睡眠时长-醒着-深睡
        shallowScale = 100 - wakeScale - deepScale;//浅睡比例
        sleepDataCallBack.shallowData(shallow, shallowScale);//浅睡

        grade = calculateQuality(sleepDuration, deep, shallow, wake);//睡眠质量得分
        sleepDataCallBack.gradeData(grade);//睡眠质量
        sleepDataCallBack.moveData(move);//体动，震动
        sleepDataCallBack.complete();
        clearData();
    }

    /**
     * Decibel value of the previous buffer and the difference from it, both written by the
     * recording loop.
     */
    int last;
    int step;

    /**
     * 判断打呼噜时确定睡眠状态
     *
     * @param value 加权后的声音突增次数
     */
    private void judgeResult(float value) {
        // First switch moves the state: from wake, any value under 20 goes to light; from light,
        // under 2 goes to deep and 20 or more back to wake; from deep, anything 2 or more drops to
        // light and adds a snore.
        switch (sleepstate) {
            case STATE_WAKE:
                if (value < DEEP_SLEEP_COUNT)
                    sleepstate = STATE_LIGHT;
                else if (value < LIGHT_SLEEP_COUNT)
                    sleepstate = STATE_LIGHT;
                else
                    sleepstate = STATE_WAKE;
                break;
            case STATE_LIGHT:
                if (value < DEEP_SLEEP_COUNT)
                    sleepstate = STATE_DEEP;
                else if (value < LIGHT_SLEEP_COUNT)
                    sleepstate = STATE_LIGHT;
                else
                    sleepstate = STATE_WAKE;
                break;
            case STATE_DEEP:
                if (value < DEEP_SLEEP_COUNT)
                    sleepstate = STATE_DEEP;
                else if (value < LIGHT_SLEEP_COUNT) {
                    sleepstate = STATE_LIGHT;
                    snore++;
                } else {
                    sleepstate = STATE_LIGHT;
                    snore++;
                }
                break;
        }
        // Second switch adds one tick for the state just chosen; Stop later turns these ticks into
        // seconds.
        switch (sleepstate) {
            case STATE_WAKE:
                wakeCount++;
                break;
            case STATE_LIGHT:
                shallowCount++;
                break;
            case STATE_DEEP:
                deepCount++;
                isBody = true;
                // When the sixth deep tick arrives, the total ticks so far become the asleep time,
                // e.g. 6 deep, 10 light and 4 wake give 20; a nonzero value also enables movement
                // counting.
                if (deepCount == 6)
                    asleepTime = deepCount + shallowCount + wakeCount;
                break;
        }
    }

    private static final int STATE_WAKE = 0;
    private static final int STATE_LIGHT = 1;
    private static final int STATE_DEEP = 2;

    /**
     * Thresholds on the weighted jump sum: below 2 counts as deep, below 20 as light, and anything
     * else as wake.
     */
    float LIGHT_SLEEP_COUNT = 20;//浅睡眠值
    float DEEP_SLEEP_COUNT = 2;//深睡眠值
    int sleepstate = STATE_WAKE;

    int temp = 0;
    int threshold = 0;
    int sum = 0;
    boolean isBody = false;
    /**
     * Jump counter shared between the recording thread, which increments it, and countTask, which
     * reads and zeroes it in one atomic step.
     */
    AtomicInteger count = new AtomicInteger();
    int snore = 0;
    /**
     * -10 marks that no earlier weighted sum exists yet, so countTask computes one from the first
     * four windows.
     */
    float previousSum = -10;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (values != null) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // A reading of 0 means something is close to the sensor; the lock is acquired only
                // if not held and released only if held, and non-reference-counting means a single
                // release undoes it.
                if (values[0] == 0.0) {//贴近手机
                    if (localWakeLock.isHeld()) {
                        return;
                    } else {
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.acquire();
                    }
                } else {//离开手机
                    if (!localWakeLock.isHeld()) {
                        return;
                    } else {
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.release();
                    }
                }
            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Movement counts only after asleepTime has been set and while isBody is true; a
                // deep tick sets isBody and each countTask run clears it.
                if (asleepTime != 0 && isBody) {
                    // When the integer z reading is 10 or -9, a move is counted only if the
                    // integer |x| or |y| differs from the last stored value; any other z reading
                    // counts as a move.
                    if ((int) values[2] == 10 || (int) values[2] == -9) {
                        if (Math.abs((int) values[0]) != temp) {
                            move++;
                            temp = Math.abs((int) values[0]);
                        } else if (Math.abs((int) values[1]) != temp) {
                            move++;
                            temp = Math.abs((int) values[1]);
                        }
                    } else {
                        move++;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 计算类型A与类型B与整体T的百分比scale
     *
     * @param typeA
     * @param typeB
     * @return scale
     */
    private int calculateScale(int typeA, int typeB) {
        // Truncating percentage of typeA within typeB, e.g. 1000 of 5090 gives 19.
        return (int) (typeA / (float) typeB * 100);
    }

    /**
     * 计算睡眠质量，睡眠总时长小于5时评分乘以0.7
     *
     * @param total 睡眠总时长
     * @param deep  深睡时长
     * @param light 浅睡时长
     * @param wake  清醒时长
     * @return 睡眠质量评分
     */
    private int calculateQuality(float total, float deep, float light, float wake) {
        // The deep share scores up to 90, highest when deep is a quarter of total; e.g. total
        // 28800 with deep 7200 gives 90, and deep 0 gives (1-7200/25920)*90 = 65. Wake under a
        // tenth of total adds up to 10: wake 1440 adds 5.
        float quality = (float) ((1d - Math.abs(deep - 0.25d * total) / (0.9d * total)) * 90);//根据不同权重计算
        float third = 0;
        if (wake < 0.1d * total) {
            third = (float) (((0.1d * total) - wake) / (0.1d * total) * 10);
        }
        // Sessions under 5 hours (18000 s) get 70% of the combined score, e.g. 95 becomes 66.
        if (total < 5 * 60 * 60) {
            quality = (quality + third) * 0.7f;
            return (int) quality;
        }
        return (int) (quality + third);
    }

    /**
     * Created on the thread that constructs the manager, so countTask runs on that thread's
     * looper.
     */
    Handler handler = new Handler();

    /**
     * 清除所有数据，开始下一次服务的时候可以使用
     */
    private void clearData() {
        // Called at start and after a full report so each session counts from zero; the state
        // machine restarts at wake and the window history is emptied.
        sleepDuration = 0;//睡眠时长
        wake = 0;//清醒时间
        deep = 0;//深睡时间
        shallow = 0;//浅睡时间
        wakeScale = 0;//清醒时间比例
        deepScale = 0;//深睡时间比例
        shallowScale = 0;//浅睡时间比例
        asleepTime = 0;//入睡时间
        grade = 0;//睡眠质量
        deepCount = 0;//深睡计数器
        shallowCount = 0;//浅睡计数器
        wakeCount = 0;//清醒计数器
        snore = 0;//打呼噜次数
        move = 0;//震动次数
        sleepstate = STATE_WAKE;
        valueE.clear();
        count.set(0);
        isBody = false;
        previousSum = -10;
    }

    /**
     * 功能: 录音异步线程
     * 录音数据放在音频缓冲区，在循环中持续计算分贝，
     * 分贝突增时计数，每隔十秒统计一次计数
     */

    class RecordTask extends AsyncTask<Object, Object, Object> {

        int db;

        public RecordTask() {

        }

        protected Object doInBackground(Object... params) {
            short[] buffer = new short[recBufSize];
            // Recording starts on the background thread; the loop ends when isRecording becomes
            // false or the task is cancelled.
            audioRecord.startRecording();

            while (isRecording) {
                if (isCancelled()) {
                    return null;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // readsize may be smaller than the buffer; a negative error value skips the sum
                // and leaves w at 0.
                readsize = audioRecord.read(buffer, 0, recBufSize);
                double w = 0;
                for (int i = 0; i < readsize; i++) {
                    w += (buffer[i] * buffer[i]);
                }
                // A w of 0 (silence or nothing read) is skipped, which also keeps log10 away from
                // zero.
                if (w != 0) {
                    // Decibels of the mean square sample, e.g. a mean square of 10000 gives
                    // 10*log10(10000) = 40; a rise of 3 or more over the previous buffer counts as
                    // one jump.
                    db = (int) (10 * Math.log10(w / readsize));
                    step = db - last;                 //分差
                    if (step >= 3) {
                        //检测到声音突增
                        count.incrementAndGet();
                    }
                    last = db;
                    // Every nonzero read posts countTask 10 s ahead; a copy that runs removes the
                    // copies still pending.
                    handler.postDelayed(countTask, 10000);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }
    }

    Runnable countTask = new Runnable() {
        public void run() {
            try {
                // Takes this window's jump count and resets it to 0 in one step, so jumps counted
                // meanwhile go into the next window.
                valueE.add(count.getAndSet(0));
                handler.removeCallbacks(countTask);
                isBody = false;
                // With nine windows, the middle one is weighted 2 and the four on each side 0.04,
                // 0.04, 0.2 and 0.2; e.g. windows 0,0,1,1,3,0,0,2,1 give 0.4 + 6 + 0.6 = 7.0,
                // which judgeResult treats as light.
                if (valueE.size() == 9) {
                    if (previousSum == -10) {
                        previousSum = valueE.get(0) * 0.04f + valueE.get(1) * 0.04f + valueE.get(2) * 0.2f + valueE.get(3) * 0.2f;
                    }
                    float current = valueE.get(4) * 2f;
                    float after = valueE.get(5) * 0.04f + valueE.get(6) * 0.04f + valueE.get(7) * 0.2f + valueE.get(8) * 0.2f;
                    judgeResult(previousSum + current + after);
                    valueE.remove(0);
                    valueE.remove(1);
                    valueE.remove(2);
                    valueE.remove(3);
                    valueE.remove(4);
                    // The sum for the following windows is carried over as the preceding side of
                    // the next evaluation.
                    previousSum = after;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
