/*
 * A JoinReq subtype whose only payload is the Huawei open ID, serialized as hwOpenId.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

/**
 * 加入研究项目（华为账号，无验证码）
 */
public class HWJoinInfo extends JoinReq {
    @SerializedName("hwOpenId")
    private String hwOpenId;

    public HWJoinInfo() {
    }

    /**
     * The ID is stored unchecked.
     */
    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }
}
