/*
 * Request body for signing in with a mobile number and verification code plus an open ID, access
 * token and auth code, adding these five strings to the project code held by SignIn. Gson maps the
 * fields to the keys named in the annotations. The Parcel path writes and reads the parent's
 * project code first, then the five strings in a fixed order. clone, equals and hashCode all work
 * over the same six values, so two instances with equal values compare equal and hash alike.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 华为手机号登录入参
 *
 */
public class HWMobileSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName(value = "mobile")
    private String mobile;
    @SerializedName(value = "verificationCode")
    private String verificationCode;
    /**
     * The three HW-prefixed fields default to null and are serialized under keys whose prefix is
     * lower case, so the JSON keys differ from the field names.
     */
    @SerializedName(value = "hwOpenId")
    private String HWOpenId = null;
    @SerializedName(value = "hwAccessToken")
    private String HWAccessToken = null;
    @SerializedName(value = "hwAuthCode")
    private String HWAuthCode = null;

    public HWMobileSignIn() {
    }

    /**
     * super(in) must run first because the parent's project code is the first string in the
     * parcel. The remaining reads follow writeToParcel's order exactly.
     */
    protected HWMobileSignIn(Parcel in) {
        super(in);
        if (in != null) {
            mobile = in.readString();
            verificationCode = in.readString();
            HWOpenId = in.readString();
            HWAccessToken = in.readString();
            HWAuthCode = in.readString();
        }
    }

    public static final Creator<HWMobileSignIn> CREATOR = new Creator<HWMobileSignIn>() {
        @Override
        public HWMobileSignIn createFromParcel(Parcel in) {
            return new HWMobileSignIn(in);
        }

        @Override
        public HWMobileSignIn[] newArray(int size) {
            return new HWMobileSignIn[size];
        }
    };

    public HWMobileSignIn(String projectCode, String mobile, String verificationCode, String HWOpenId, String HWAccessToken, String HWAuthCode) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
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
        // The parent call comes before the null check; SignIn itself skips writing when dest is
        // null.
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(mobile);
            dest.writeString(verificationCode);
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new instance from the six values rather than calling Object.clone, so the
        // result is a separate object holding the same string references.
        return new HWMobileSignIn(getProjectCode(), mobile, verificationCode, HWOpenId, HWAccessToken, HWAuthCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getProjectCode(), getMobile(), getVerificationCode(), getHwOpenId(), getHwAccessToken(), getHwAuthCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a MobileSignIn or a further subclass is never equal to
        // this type, even with matching values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        HWMobileSignIn hwMobileSignIn = (HWMobileSignIn) obj;
        // All six values must match. Objects.equals treats two nulls as equal, and the same six
        // values are the ones hashed in hashCode.
        if (Objects.equals(getProjectCode(), hwMobileSignIn.getProjectCode()) && Objects.equals(getMobile(), hwMobileSignIn.getMobile())
                && Objects.equals(getVerificationCode(), hwMobileSignIn.getVerificationCode())
                && Objects.equals(getHwOpenId(), hwMobileSignIn.getHwOpenId())
                && Objects.equals(getHwAccessToken(), hwMobileSignIn.getHwAccessToken())
                && Objects.equals(getHwAuthCode(), hwMobileSignIn.getHwAuthCode())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
