package com.huawei.hiresearch.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.research.config.ResearchConfig;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import researchserver.CoreRoutes;
import researchserver.ResearchServer;

/**
 * Starts the research server replacement and the bridge afresh, signed in and joined as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ResearchTestBase {
    protected static final String CODE = CoreRoutes.PROJECT_CODE;
    protected ResearchServer server;
    protected Context context;

    @Before
    public void signInAndJoin() throws Exception {
        server = ResearchServer.start();
        context = RuntimeEnvironment.getApplication();
        // Statics outlive Robolectric's per-test application: start the SDK as a new process would.
        for (Class<?> type : new Class<?>[] {BridgeManager.class, BridgeManager2.class, ResearchManager.class,
            ResearchManager2.class, ScheduleManager.class, ScheduleManager2.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field schedules = ScheduleManager.class.getDeclaredField("schedules");
        schedules.setAccessible(true);
        ((Map<?, ?>) schedules.get(null)).clear();

        BridgeConfig config = new BridgeConfig(context);
        config.setProjectCode(CODE);
        BridgeManager.init(context, new HttpClientConfig(), config);
        BridgeManager bridge = BridgeManager.getInstance();
        assertTrue(await(bridge.getAuthenticationProvider().signIn(new HWSignIn(CODE, "open-r", "at", "ac")))
            .getSuccess());
        assertTrue(await(bridge.getStudyProjectProvider().join(new HWJoinInfo("open-r"))).getSuccess());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected ResearchManager initResearch() {
        ResearchManager.init(context, new ResearchConfig(CODE));
        return ResearchManager.getInstance();
    }

    /** Waits for the one item an observable delivers on the main thread. */
    protected static <T> T await(Observable<T> observable) {
        List<Object> items = new ArrayList<>();
        observable.subscribe(items::add, items::add);
        idleUntil(() -> !items.isEmpty());
        assertEquals(1, items.size());
        if (items.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) items.get(0));
        }
        @SuppressWarnings("unchecked")
        T item = (T) items.get(0);
        return item;
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
