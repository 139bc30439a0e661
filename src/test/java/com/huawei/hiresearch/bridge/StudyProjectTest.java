/*
 * Drives the study project provider against the seeded project and checks the results in the
 * server's own records: memberships, signed consents and users. Each test starts from a fresh
 * manager. It signs in by Huawei account or by a number whose code sendCode fetches, and signs out
 * between identities.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import java.util.List;

import org.junit.Test;

/**
 * Informed consents, joining each way, quitting, binding an account or a number.
 */
public class StudyProjectTest extends BridgeTestBase {
    @Test
    public void consentsAreReadBeforeSignInSignedAndWithdrawnByQuitting() throws Exception {
        BridgeManager manager = init();
        StudyProjectProvider study = manager.getStudyProjectProvider();
        // Consents can be listed before anyone signs in; the seeded project has two.
        List<InformedConsent> consents = await(study.getInformedConsents()).getData();
        assertEquals(2, consents.size());
        assertNotNull(consents.get(0).getUrl());

        String code = sendCode(manager, "13800000002");
        await(manager.getAuthenticationProvider().signIn(new MobileSignIn(CODE, "13800000002", code)));
        // A mobile sign-in alone does not give consent.
        assertFalse(study.isConsented());
        assertTrue(await(study.signInformedConsents(consents)).getSuccess());
        assertTrue(study.isConsented());
        // Takes the only session on the server, which belongs to the user just signed in.
        String userId = server.sessions.values().iterator().next().userId;
        assertEquals(2, server.core.membership(CODE, userId).signedConsents.size());

        // Quitting withdraws consent on the client and also clears the membership on the server.
        assertTrue(await(study.quit()).getSuccess());
        assertFalse(study.isConsented());
        assertFalse(server.core.membership(CODE, userId).joined);
    }

    @Test
    public void joinsEachWay() throws Exception {
        BridgeManager manager = init();
        AuthenticationProvider auth = manager.getAuthenticationProvider();
        StudyProjectProvider study = manager.getStudyProjectProvider();

        await(auth.signIn(new HWSignIn(CODE, "open-a", "at", "ac")));
        JoinInfoResp byAccount = await(study.join(new HWJoinInfo("open-a")));
        assertTrue(byAccount.getSuccess());
        // Joining returns the health code, and the authentication provider now holds the same one.
        assertEquals(byAccount.getData().getHealthCode(), auth.getHealthCode());
        assertTrue(study.isConsented());

        // Signing out lets the same manager sign in as a different user.
        auth.signOut();
        String code = sendCode(manager, "13800000003");
        await(auth.signIn(new MobileSignIn(CODE, "13800000003", code)));
        // The code already used for the sign-in is accepted again for the join.
        assertTrue(await(study.join(new MobileJoinInfo("13800000003", code))).getSuccess());
        assertNotNull(auth.getHealthCode());

        auth.signOut();
        await(auth.signIn(new HWSignIn(CODE, "open-b", "at", "ac")));
        code = sendCode(manager, "13800000004");
        // Joining with both account and number attaches the number to the Huawei user open-b.
        assertTrue(await(study.join(new HWMobileJoinIn("open-b", "13800000004", code))).getSuccess());
        assertTrue(study.isConsented());
        assertEquals("13800000004", server.core.users.values().stream()
            .filter(u -> "open-b".equals(u.hwOpenId)).findFirst().get().mobile);
    }

    @Test
    public void bindsAnAccountAndANumberButNotOnesAnotherUserHolds() throws Exception {
        BridgeManager manager = init();
        AuthenticationProvider auth = manager.getAuthenticationProvider();
        // The first sign-in creates a user holding open-held; signing out and signing in by number
        // then creates a second user.
        await(auth.signIn(new HWSignIn(CODE, "open-held", "at", "ac")));
        auth.signOut();
        String code = sendCode(manager, "13800000005");
        await(auth.signIn(new MobileSignIn(CODE, "13800000005", code)));

        HttpMessageResponse held = await(manager.getStudyProjectProvider()
            .bindHwAccount(new BindHwAccountInfo("open-held", "at", "ac")));
        assertFalse(held.getSuccess());
        // An account already held by another user is refused with 409.
        assertEquals(409, held.getStatusCode());
        assertTrue(await(manager.getStudyProjectProvider()
            .bindHwAccount(new BindHwAccountInfo("open-c", "at", "ac"))).getSuccess());
        // Binding a free account adds it to the number's user, so there are still only two users.
        assertEquals(2, server.core.users.size());
        assertTrue(server.core.users.values().stream()
            .anyMatch(u -> "open-c".equals(u.hwOpenId) && "13800000005".equals(u.mobile)));
    }
}
