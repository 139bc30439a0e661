/*
 * User profile exchanged with the server as JSON, with Gson names equal to the field names.
 * PersonalInfomationProvider sends it through updateUserInfo and receives it inside
 * PersonalInfoResp.
 */
package com.huawei.hiresearch.bridge.model.personal;

import com.google.gson.annotations.SerializedName;

/**
 * 个人信息
 */
public class PersonalInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthday;
    /**
     * Height and weight are boxed Double, so a value missing from the JSON stays null instead of
     * becoming 0.0.
     */
    @SerializedName("height")
    private Double height;
    @SerializedName("weight")
    private Double weight;

    public PersonalInfo() {
    }

    public PersonalInfo(String name, String gender, String birthday, Double height, Double weight) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Double getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }
}
