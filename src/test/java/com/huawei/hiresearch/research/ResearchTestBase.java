/*
 * Prepares each research test as if the app process had just started. Before every test it clears
 * the static state of the four research and schedule manager classes, starts the bridge, signs in
 * and joins the study, and asserts that each step succeeds. Subclasses then call initResearch to
 * start ResearchManager for the same context and study code. They call idleUntil to pump the main
 * looper while replies arrive.
 */
package com.huawei.hiresearch.research;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeTestBase;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * The bridge's test base, signed in and joined as a new user, with the research managers started afresh.
 */
public abstract class ResearchTestBase extends BridgeTestBase {

    @Before
    public void signInAndJoin() throws Exception {
        // Statics outlive Robolectric's per-test application: start the SDK as a new process would.
        for (Class<?> type : new Class<?>[] {ResearchManager.class, ResearchManager2.class, ScheduleManager.class,
            ScheduleManager2.class}) {
            // All four classes are passed to forget before init runs, so no instance from an
            // earlier test reaches this one.
            forget(type);
        }

        BridgeManager bridge = init();
        // Sign-in comes before join, and each result is asserted, so a broken setup fails here
        // rather than inside the test body.
        assertTrue(await(bridge.getAuthenticationProvider().signIn(new HWSignIn(CODE, "open-r", "at", "ac")))
            .getSuccess());
        assertTrue(await(bridge.getStudyProjectProvider().join(new HWJoinInfo("open-r"))).getSuccess());
    }

    protected ResearchManager initResearch() {
        ResearchManager.init(context, new ResearchConfig(CODE));
        return ResearchManager.getInstance();
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        // Polls at most 1000 times, sleeping 10 ms each time, which is about ten seconds. If the
        // condition never holds it returns without failing, so callers must assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
