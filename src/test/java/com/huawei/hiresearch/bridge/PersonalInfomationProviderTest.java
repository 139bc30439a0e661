/*
 * Signs in with a Huawei account, saves personal info, reads it back through the same provider and
 * asks for avatar URLs. The round trip checks name, birthday and weight. Weight is compared with a
 * zero delta, which works because 52.5 is exact in binary floating point.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.provider.PersonalInfomationProvider;

import org.junit.Test;

/**
 * Personal info and avatar.
 */
public class PersonalInfomationProviderTest extends BridgeTestBase {
    @Test
    public void personalInfoIsStoredAndReadBackAndTheAvatarGetsAnUploadUrl() throws Exception {
        BridgeManager manager = init();
        PersonalInfomationProvider personal = manager.getPersonalInfomationProvider();
        // Both personal-info calls and the avatar call need a signed-in session, so the sign-in
        // comes first.
        await(manager.getAuthenticationProvider().signIn(new HWSignIn(CODE, "open-e", "at", "ac")));

        assertTrue(await(personal.updatePersonalInfo(new PersonalInfo("Li", "F", "1990-02-03", 165.0, 52.5)))
            .getSuccess());
        PersonalInfo info = await(personal.getPersonalInfo()).getData();
        assertEquals("Li", info.getName());
        assertEquals("1990-02-03", info.getBirthday());
        assertEquals(52.5, info.getWeight(), 0);

        Avatar avatar = await(personal.getAvatarUploadUrl()).getData();
        assertFalse(avatar.getDownloadUrl().isEmpty());
        assertFalse(avatar.getUploadUrl().isEmpty());
    }
}
