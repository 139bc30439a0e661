/*
 * Tests initHuawei's sign-in path from the JS side. The call reads the latest consents and opens
 * the account kit's sign-in screen for a result on the page. On an OK result it signs in to the
 * research server and joins the project. signInScreen() waits for that screen, then the test feeds
 * a result back through the shadow activity and checks the callbacks, the server's request log and
 * its users. A user already signed in skips the screen and only joins; a cancelled screen and a
 * server error are covered too.
 */
package com.sylarix.youjiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.JsDriver;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.sylarix.youjiankang.huawei.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** initHuawei: consents, account sign-in, research sign-in and join. */
@RunWith(RobolectricTestRunner.class)
public class AppSignInTest extends AppTestBase {

    /** initHuawei from JS up to the account kit's sign-in screen. */
    private static ShadowActivity.IntentForResult signInScreen(ShadowActivity page) throws InterruptedException {
        // A list, because the lambda must keep the intent it polled. add() returns true, so the
        // wait ends at the first started intent.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        await(() -> {
            ShadowActivity.IntentForResult next = page.getNextStartedActivityForResult();
            return next != null && started.add(next);
        });
        return started.get(0);
    }

    @Test
    public void newUserConsentsSignsInAndJoins() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        JsDriver js = js();
        JsDriver.Call call = js.call("HuaWeiModule", "initHuawei");

        ShadowActivity.IntentForResult screen = signInScreen(shadowOf(activity));
        // The sign-in screen is started with request code 8888 and the sign-in action, and asks
        // for the id token, access token and authorization code.
        assertEquals(8888, screen.requestCode);
        assertEquals(HuaweiIdAuthManager.ACTION_SIGN_IN, screen.intent.getAction());
        assertTrue(screen.intent.getStringArrayListExtra(HuaweiIdAuthManager.EXTRA_SCOPES)
                .containsAll(Arrays.asList("idToken", "accessToken", "authorizationCode")));

        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                HuaweiIdAuthManager.signInResult("open-1", "access-1", "code-1"));
        await(() -> !call.answers(0).isEmpty());
        assertEquals(Arrays.asList("1"), call.answers(0));
        assertTrue(call.answers(1).isEmpty());
        // Exactly three requests, in this order: the consent lookup, the account sign-in, then the
        // join.
        assertEquals(Arrays.asList("GET authservice/v1/users/informedConsents/latest",
                "POST authservice/v1/auth/signIn/hwAccount",
                "POST authservice/v1/study/joinByHwAccountWithoutVerificationCode"), server.log);
        // The only stored user is the one just created, and it carries the open id from the
        // sign-in result.
        String user = server.core.users.values().iterator().next().id;
        assertEquals("open-1", server.core.users.get(user).hwOpenId);
        assertTrue(server.core.membership(Config.PROJECT_CODE, user).joined);

        // signed in and consented now: "1" at once, nothing asked of the server
        int requests = server.log.size();
        // No await here: the second call answers "1" before returning, and the unchanged log size
        // shows no request was made.
        JsDriver.Call again = js.call("HuaWeiModule", "initHuawei");
        assertEquals(Arrays.asList("1"), again.answers(0));
        assertEquals(requests, server.log.size());
    }

    @Test
    public void signedInUserJoinsAndFailedAccountSignInAnswersNothing() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        JsDriver js = js();
        JsDriver.Call call = js.call("HuaWeiModule", "initHuawei");
        ShadowActivity.IntentForResult screen = signInScreen(shadowOf(activity));
        // A cancelled result with no data ends the call with neither callback answered and no user
        // on the server.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(call.answers(0).isEmpty());
        assertTrue(call.answers(1).isEmpty());
        assertTrue(server.core.users.isEmpty());

        // a user signed in to the study through the SDK but not yet joined: initHuawei joins
        AtomicBoolean signedIn = new AtomicBoolean();
        // Signs in through the SDK directly, not through initHuawei, to get a user who exists on
        // the server but has not joined.
        BridgeManager2.getInstance(Config.PROJECT_CODE).getAuthenticationProvider()
                .signIn(new HWSignIn(Config.PROJECT_CODE, "open-2", "access-2", "code-2"))
                .subscribe(resp -> signedIn.set(true), e -> signedIn.set(true));
        await(signedIn::get);
        String user = server.core.users.values().iterator().next().id;
        assertFalse(server.core.membership(Config.PROJECT_CODE, user).joined);

        JsDriver.Call join = js.call("HuaWeiModule", "initHuawei");
        await(() -> !join.answers(0).isEmpty());
        assertEquals(Arrays.asList("1"), join.answers(0));
        assertTrue(server.core.membership(Config.PROJECT_CODE, user).joined);
        // This time no sign-in screen was started, because the signed-in user only joins.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
    }

    @Test
    public void researchSignInThatErrsAnswersTheErrorCallback() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        JsDriver.Call call = js().call("HuaWeiModule", "initHuawei");
        ShadowActivity.IntentForResult screen = signInScreen(shadowOf(activity));
        // the network is gone by the time the account comes back
        server.stop();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                HuaweiIdAuthManager.signInResult("open-1", "access-1", "code-1"));
        // The failure answers the error callback only.
        await(() -> !call.answers(1).isEmpty());
        assertTrue(call.answers(0).isEmpty());
    }
}
