/*
 * Walks the common provider through a rejected number and a code that is sent and checked. It then
 * covers temporary storage credentials, which are refused before sign-in and issued after it.
 */
package com.huawei.hiresearch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.dataupload.AssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.provider.CommonProvider;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import org.junit.Test;

/**
 * Verification codes and temporary storage credentials.
 */
public class CommonProviderTest extends BridgeTestBase {
    @Test
    public void sendsAndChecksCodesAndHandsOutCredentialsToASignedInUser() throws Exception {
        BridgeManager manager = init();
        CommonProvider common = manager.getCommonProvider();
        // A two-digit number is not accepted, and the server answers 400.
        HttpMessageResponse badNumber = await(common.sendVerificationCode(new MobileInfo("12")));
        assertFalse(badNumber.getSuccess());
        assertEquals(400, badNumber.getStatusCode());

        String code = sendCode(manager, "13800000007");
        // The server's first outbox entry holds the code as its second element, matching what
        // sendCode returned.
        assertEquals(code, server.core.outbox.get(0)[1]);
        assertTrue(await(common.checkVerificationCode(new VerificationCodeInfo("13800000007", code))).getSuccess());
        // Adding one modulo a million always changes the value. For example, "123456" gives
        // "123457" and "999999" gives "0", while a code with a leading zero such as "012345" gives
        // "12346", which also differs.
        String wrong = String.valueOf((Integer.parseInt(code) + 1) % 1000000);
        HttpMessageResponse refused = await(common.checkVerificationCode(new VerificationCodeInfo("13800000007", wrong)));
        assertFalse(refused.getSuccess());
        assertEquals("400", refused.getCode());

        // Credentials need a session, so without one the answer is 401.
        AssumeRoleResp anonymous = await(common.getAssumeRole(new AssumeRoleReq(CODE)));
        assertFalse(anonymous.getSuccess());
        assertEquals(401, anonymous.getStatusCode());
        await(manager.getAuthenticationProvider().signIn(new HWSignIn(CODE, "open-d", "at", "ac")));
        AssumedInfo assumed = await(common.getAssumeRole(new AssumeRoleReq(CODE))).getData();
        assertNotNull(assumed.getAccessKeyId());
        // The secret arrives encrypted together with its IV and must decrypt through EncryptUtil
        // to a non-empty string.
        assertFalse(EncryptUtil.decrypt(assumed.getEncryptedKeySecret().getIvParameter(),
            assumed.getEncryptedKeySecret().getEncryptedSecret()).isEmpty());
    }
}
