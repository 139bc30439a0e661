/*
 * Gives every bridge test a newly started research server and a cleared SDK; this matters because
 * init refuses a second call while the singletons still hold a manager. Tests call init, drive the
 * providers, and wait for each result with await, which pumps the Robolectric main looper so that
 * work posted to the main thread runs. sendCode links the two sides: it asks the server for a code
 * through the SDK, then reads that code from the server's own records.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import researchserver.CoreRoutes;
import researchserver.ResearchServer;

/**
 * Starts the research server replacement and a fresh bridge for the seeded project.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    protected static final String CODE = CoreRoutes.PROJECT_CODE;
    protected ResearchServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ResearchServer.start();
        context = RuntimeEnvironment.getApplication();
        forget(BridgeManager.class);
        forget(BridgeManager2.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Drops the SDK's singletons, as a new process would start without them. */
    protected static void forget(Class<?> type) throws Exception {
        // Works only on a class that declares a static field named instance; setting it to null
        // lets the next init start over.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected BridgeManager init() {
        BridgeManager.init(context, new HttpClientConfig(), config(CODE));
        return BridgeManager.getInstance();
    }

    protected BridgeConfig config(String projectCode) {
        BridgeConfig config = new BridgeConfig(context);
        config.setProjectCode(projectCode);
        return config;
    }

    /** Waits for the one item an observable delivers on the main thread. */
    protected static <T> T await(Observable<T> observable) throws InterruptedException {
        List<Object> items = new ArrayList<>();
        // Errors go into the same list, so the wait ends on either outcome.
        observable.subscribe(items::add, items::add);
        // Polls at most 1000 times at 10 ms each, about ten seconds, and idles the main looper
        // each round.
        for (int i = 0; i < 1000 && items.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one item is expected; getting none before the timeout, or more than one, fails
        // here.
        assertEquals(1, items.size());
        if (items.get(0) instanceof Throwable) {
            // An error is rethrown so that the test fails with the SDK's cause attached.
            throw new AssertionError((Throwable) items.get(0));
        }
        @SuppressWarnings("unchecked")
        T item = (T) items.get(0);
        return item;
    }

    /** Has the server send a code to the number and reads it from its outbox. */
    protected String sendCode(BridgeManager manager, String mobile) throws InterruptedException {
        assertTrue(await(manager.getCommonProvider().sendVerificationCode(new MobileInfo(mobile))).getSuccess());
        return server.core.lastCode(mobile);
    }
}
