/*
 * Gson model of one consent document, with its id, numeric type, document url, version and name;
 * the same type is read from InformedConsentsRet and sent back in UserInformedConsentReqList.
 */
package com.huawei.hiresearch.bridge.model.consent;

import com.google.gson.annotations.SerializedName;

/**
 * 知情同意书
 */
public class InformedConsent {
    @SerializedName("id")
    private String id;
    /**
     * A primitive int, so a missing type reads as 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    /**
     * The version is kept as a string and is not parsed.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("name")
    private String name;

    public InformedConsent() {
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}
