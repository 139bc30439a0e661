package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 华为账号登录入参
 *
 */
public class HWSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName(value = "hwOpenId")
    private String HWOpenId = null;
    @SerializedName(value = "hwAccessToken")
    private String HWAccessToken = null;
    @SerializedName(value = "hwAuthCode")
    private String HWAuthCode = null;

    public HWSignIn() {
    }

    /**
     * Reads projectCode (super) and then the three strings in the order writeToParcel writes them.
     */
    protected HWSignIn(Parcel in) {
        super(in);
        if (in != null) {
            HWOpenId = in.readString();
            HWAccessToken = in.readString();
            HWAuthCode = in.readString();
        }
    }

    public static final Creator<HWSignIn> CREATOR = new Creator<HWSignIn>() {
        @Override
        public HWSignIn createFromParcel(Parcel in) {
            return new HWSignIn(in);
        }

        @Override
        public HWSignIn[] newArray(int size) {
            return new HWSignIn[size];
        }
    };

    public HWSignIn(String stu, String HWOpenId, String HWAccessToken, String HWAuthCode) {
        super(stu);
        this.HWOpenId = HWOpenId;
        this.HWAccessToken = HWAccessToken;
        this.HWAuthCode = HWAuthCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(HWOpenId);
            dest.writeString(HWAccessToken);
            dest.writeString(HWAuthCode);
        }
    }

    public String getHwOpenId() {
        return HWOpenId;
    }

    public void setHwOpenId(String hwOpenId) {
        HWOpenId = hwOpenId;
    }

    public String getHwAccessToken() {
        return HWAccessToken;
    }

    public void setHwAccessToken(String hwAccessToken) {
        HWAccessToken = hwAccessToken;
    }

    public String getHwAuthCode() {
        return HWAuthCode;
    }

    public void setHwAuthCode(String hwAuthCode) {
        HWAuthCode = hwAuthCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new HWSignIn(getProjectCode(), HWOpenId, HWAccessToken, HWAuthCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getProjectCode(), getHwOpenId(), getHwAccessToken(), getHwAuthCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HWSignIn hwSignIn = (HWSignIn) obj;
        return Objects.equals(getProjectCode(), hwSignIn.getProjectCode())
                && Objects.equals(getHwOpenId(), hwSignIn.getHwOpenId())
                && Objects.equals(getHwAccessToken(), hwSignIn.getHwAccessToken())
                && Objects.equals(getHwAuthCode(), hwSignIn.getHwAuthCode());
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
