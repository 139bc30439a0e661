/*
 * Base for Robolectric tests that run the real application. Before each test it starts the
 * research server, clears three static SDK singletons, runs MainApplication.onCreate and resets
 * the health kit, in that order. Subclasses then drive native modules through js(). They wait for
 * asynchronous answers with await or settle, and both of these pump the main looper, where results
 * are delivered.
 */
package com.sylarix.youjiankang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.JsDriver;
import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.sensor.SensorManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import researchserver.ResearchServer;

/**
 * The app as Robolectric starts it (MainApplication from the manifest), with the research server
 * replacement, the health kit stand-in and the JS side of React Native.
 */
public abstract class AppTestBase {
    protected ResearchServer server;
    protected MainApplication app;
    protected HiHealthKitApi kit;

    @Before
    public void startApp() throws Exception {
        // The server starts before the application is created, so it is already listening when
        // onCreate runs.
        server = startServer();
        // Robolectric makes a new application per test but keeps the SDK's static managers: drop
        // them and start once more, so no test sees an earlier test's user or context.
        for (Class<?> type : new Class<?>[]{BridgeManager2.class, SensorManager.class, ResManager.class}) {
            // Each manager must declare a static field named instance; if one does not,
            // getDeclaredField throws and setup fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = (MainApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        kit = HiHealthKitApi.getInstance(app);
        kit.reset();
    }

    /** The research server on its fixed port; waits while another run on this machine holds it. */
    private static ResearchServer startServer() throws Exception {
        // attempt runs from 0 to 600. That is 601 tries, with a 200 ms sleep after each of the
        // first 600 failures, so the BindException is rethrown after about two minutes.
        for (int attempt = 0; ; attempt++) {
            try {
                return ResearchServer.start();
            } catch (BindException e) {
                if (attempt == 600) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    protected JsDriver js() {
        return new JsDriver(app);
    }

    /** Runs the main looper (where Rx delivers) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is evaluated after every idle and may run many times, so any side effects
        // it has repeat each round. The failing assertion ends the loop once ten seconds have
        // passed.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Lets pending network answers arrive and be delivered, for checks that nothing came. */
    public static void settle() throws InterruptedException {
        // A fixed 30 rounds of 10 ms, about 300 ms in all, with no condition to stop early.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
