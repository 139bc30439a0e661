/*
 * Checks the user-profile record: birthday, gender and height pass through unchanged, and weight
 * becomes an integer. The uniqueid is the bare health code, or null when no code is given.
 */
package com.huawei.hiresearch.common.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hiresearch.common.model.metadata.usr.HwUserinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMetadataConvertTest {

    @Test
    public void profileConvertsToUploadRecord() {
        // The arguments are birthday, gender, height and weight, in the order the assertions read
        // them back.
        UserProfileInfo profile = new UserProfileInfo(19900512, 1, 178, 70.9f);

        JSONObject json = JSON.parseObject(JSON.toJSONString(profile.convert("H1").get(0)));
        assertEquals(19900512, json.getIntValue("birthday"));
        assertEquals(1, json.getIntValue("gender"));
        assertEquals(178, json.getIntValue("height"));
        // the record holds whole kilograms
        assertEquals(70, json.getIntValue("weight"));
        // one record per user: the health code alone is the id
        assertEquals("H1", json.getString("uniqueid"));

        // An empty code to the instance converter and a null code to the static converter both
        // leave the id null.
        assertNull(profile.convert("").get(0).getUniqueid());
        assertNull(HwUserinfo.convert(null, profile).getUniqueid());
    }
}
