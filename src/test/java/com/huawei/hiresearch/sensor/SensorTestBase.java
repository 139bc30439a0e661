/*
 * Gives every sensor test a new SensorManager built on the application context and an emptied
 * HiHealthKitApi instance, and destroys the manager after the test. await turns a provider's
 * Observable into its value by pumping the main looper until the first result arrives.
 */
package com.huawei.hiresearch.sensor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.sensor.config.SensorConfig;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A fresh SensorManager over an empty health kit stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SensorTestBase {
    protected HiHealthKitApi kit;
    protected SensorManager manager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The manager is built anew for each test and destroyed in tearDown, so no state crosses
        // from one test to the next.
        manager = SensorManager.init(context, new SensorConfig());
        kit = HiHealthKitApi.getInstance(context);
        // reset empties the kit before every test, so each test sees only the records and devices
        // it adds itself.
        kit.reset();
    }

    @After
    public void tearDown() {
        SensorManager.destrory();
    }

    /** Subscribes and idles the main looper until the single response arrives. */
    static <T> T await(Observable<T> observable) throws InterruptedException {
        // Holds the result across threads; the loop ends as soon as the value is no longer null.
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set);
        // Waits at most five seconds in 5 ms steps. On timeout it returns null, so the caller's
        // next dereference fails the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
