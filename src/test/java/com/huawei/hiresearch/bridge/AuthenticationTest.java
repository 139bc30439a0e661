/*
 * Exercises the bridge SDK's sign-in and session upkeep against the test research server from
 * BridgeTestBase. The server's request log is counted to tell whether the client signed in again.
 * Each test calls init for a fresh manager, and joinedWithShortSessions adds a sign-in, a join and
 * a refresh listener whose outcomes land in refreshes. A session is aged by shortening the
 * server's session lifetime, dropped by clearing server.sessions, or refused by swapping in a new
 * server. Each case then checks what the next ordinary personal-info call does.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.model.response.personal.PersonalInfoResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import huawei.com.bridge.R;

import org.junit.Test;

/**
 * Sign-in and the upkeep of the session.
 */
public class AuthenticationTest extends BridgeTestBase {
    /**
     * One Huawei-account sign-in shared by the tests; its open id also serves as the join info.
     */
    private final HWSignIn hwSignIn = new HWSignIn(CODE, "open-1", "access-1", "auth-1");
    /**
     * Records "success" or "failure" for each listener call, so a test can check that exactly one
     * refresh outcome was reported.
     */
    private final List<String> refreshes = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void huaweiSignInNeedsConsentThenJoinsAndSurvivesARebuiltManager() throws Exception {
        AuthenticationProvider auth = init().getAuthenticationProvider();
        UserSessionResp resp = await(auth.signIn(hwSignIn));
        assertTrue(resp.getSuccess());
        // Sign-in succeeds but reports 412 while the user has not consented, and the user still
        // counts as signed in.
        assertEquals(412, resp.getStatusCode());
        assertTrue(auth.isSignedIn());
        assertFalse(BridgeManager.getInstance().getStudyProjectProvider().isConsented());
        join(BridgeManager.getInstance());

        // Dropping both singletons makes the next init act like a new process, so anything the
        // rebuilt manager still knows was kept outside them.
        forget(BridgeManager.class);
        forget(BridgeManager2.class);
        BridgeManager rebuilt = init();
        HWSignIn stored = (HWSignIn) rebuilt.getAuthenticationProvider().getSign();
        assertEquals(Arrays.asList(CODE, "open-1", "access-1", "auth-1"), Arrays.asList(stored.getProjectCode(),
                stored.getHwOpenId(), stored.getHwAccessToken(), stored.getHwAuthCode()));
        assertTrue(rebuilt.getAuthenticationProvider().isSignedIn());
        assertTrue(BridgeManager.checkJoinBeforeStudy());
        assertTrue(await(rebuilt.getPersonalInfomationProvider().getPersonalInfo()).getSuccess());
        // Only one sign-in in total: the rebuilt manager reused the stored session instead of
        // signing in again.
        assertEquals(1, signIns());
    }

    @Test
    public void mobileSignInsTakeTheSentCodeAndRefuseAWrongOne() throws Exception {
        BridgeManager manager = init();
        String code = sendCode(manager, "13800000001");
        UserSessionResp wrong = await(manager.getAuthenticationProvider()
            .signIn(new MobileSignIn(CODE, "13800000001", code.equals("000000") ? "111111" : "000000")));
        assertFalse(wrong.getSuccess());
        assertEquals(400, wrong.getStatusCode());
        assertEquals("400", wrong.getCode());
        assertFalse(manager.getAuthenticationProvider().isSignedIn());

        assertTrue(await(manager.getAuthenticationProvider()
            .signIn(new MobileSignIn(CODE, "13800000001", code))).getSuccess());
        assertTrue(manager.getAuthenticationProvider().isSignedIn());

        // Signing in with both account and number, while already signed in by number, attaches the
        // Huawei account to that number's user.
        HWMobileSignIn both = new HWMobileSignIn(CODE, "13800000001", code, "open-2", "access-2", "auth-2");
        UserSessionResp bound = await(manager.getAuthenticationProvider().signIn(both));
        assertTrue(bound.getData().getHwAccountBinded() && bound.getData().getMobileBinded());
        assertEquals(both, manager.getAuthenticationProvider().getSign());
        // Still one user: the combined sign-in found the number's user instead of creating a
        // second one.
        assertEquals(1, server.core.users.size());
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheListenerHearsIt() throws Exception {
        BridgeManager manager = joinedWithShortSessions();
        String token = manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        assertTrue(await(manager.getPersonalInfomationProvider().getPersonalInfo()).getSuccess());
        assertEquals(Collections.singletonList("success"), refreshes);
        assertNotEquals(token, manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken());
        assertTrue(server.log.contains("POST authservice/v1/auth/refresh"));
    }

    @Test
    public void aRefusedRefreshFailsTheCallWith4401AndTellsTheListener() throws Exception {
        BridgeManager manager = joinedWithShortSessions();
        // A new server has none of the old sessions or users, so the client's refresh request is
        // refused.
        server.stop();
        server = researchserver.ResearchServer.start();
        PersonalInfoResp resp = await(manager.getPersonalInfomationProvider().getPersonalInfo());
        // The refusal comes back on the original call as 401 with the SDK's own code 4401 and the
        // message from its msg_4401 string resource, and the listener hears a single failure.
        assertFalse(resp.getSuccess());
        assertEquals(401, resp.getStatusCode());
        assertEquals("4401", resp.getCode());
        assertEquals(context.getString(R.string.msg_4401), resp.getMessage());
        assertEquals(Collections.singletonList("failure"), refreshes);
    }

    @Test
    public void aSessionTheServerDroppedIsReplacedBySigningInAgain() throws Exception {
        BridgeManager manager = init();
        await(manager.getAuthenticationProvider().signIn(hwSignIn));
        join(manager);
        String token = manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken();
        // Clearing the server's sessions makes the stored token unknown to the server while the
        // client still treats it as valid.
        server.sessions.clear();
        assertTrue(await(manager.getPersonalInfomationProvider().getPersonalInfo()).getSuccess());
        // The second sign-in uses the stored Huawei sign, and the new session keeps the consent.
        assertEquals(2, signIns());
        assertNotEquals(token, manager.getAuthenticationProvider().getUserSessionInfo().getSessionToken());
        assertTrue(manager.getStudyProjectProvider().isConsented());
    }

    @Test
    public void aSessionWithoutExpiryStaysInUse() throws Exception {
        BridgeManager manager = init();
        await(manager.getAuthenticationProvider().signIn(hwSignIn));
        join(manager);
        UserSessionInfo session = manager.getAuthenticationProvider().getUserSessionInfo();
        // A session without an expiry time is never treated as expired, so neither a refresh nor a
        // sign-in follows.
        session.setExpireAt(null);
        manager.getAuthenticationProvider().setUserSessionInfo(session);
        assertFalse(manager.getAuthenticationProvider().isExpired());
        assertTrue(await(manager.getPersonalInfomationProvider().getPersonalInfo()).getSuccess());
        assertEquals(1, signIns());
    }

    /**
     * The lifetime is set before the sign-in, so the session issued to the client is already
     * short. The listener is added after the join, so refreshes holds only what the test's own
     * call triggers.
     */
    private BridgeManager joinedWithShortSessions() throws Exception {
        // ten minutes: inside the client's 30-minute margin, so the next call refreshes
        server.core.sessionLifetime = 10L * 60 * 1000;
        BridgeManager manager = init();
        await(manager.getAuthenticationProvider().signIn(hwSignIn));
        join(manager);
        manager.setOnRefreshToken(new OnRefreshToken() {
            @Override
            public void onSuccess() {
                refreshes.add("success");
            }

            @Override
            public void onFailure() {
                refreshes.add("failure");
            }
        });
        return manager;
    }

    private void join(BridgeManager manager) throws Exception {
        // Joins by the Huawei open id; the user must already be signed in. Success and consent are
        // asserted so that later checks start from a joined, consented user.
        assertTrue(await(manager.getStudyProjectProvider().join(new HWJoinInfo(hwSignIn.getHwOpenId()))).getSuccess());
        assertTrue(manager.getStudyProjectProvider().isConsented());
    }

    private long signIns() {
        // Counts log entries equal to the Huawei-account sign-in route; other requests, including
        // refreshes, are not counted.
        return server.log.stream().filter("POST authservice/v1/auth/signIn/hwAccount"::equals).count();
    }
}
