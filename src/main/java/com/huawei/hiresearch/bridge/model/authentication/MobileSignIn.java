/*
 * Request body for signing in with a mobile number and verification code, adding these two strings
 * to the project code kept by SignIn. It crosses process boundaries as a Parcel, with the parent's
 * project code first, and uses Gson for its string form. clone, equals and hashCode use the
 * project code, mobile number and verification code.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 手机号登录入参
 *
 */
public class MobileSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName(value = "mobile")
    private String mobile;
    @SerializedName(value = "verificationCode")
    private String verificationCode;

    public MobileSignIn() {
    }

    /**
     * The study ID is stored as the project code, set by the parent constructor and again through
     * the setter.
     */
    public MobileSignIn(String studyId, String mobile, String verificationCode) {
        super(studyId);
        this.setProjectCode(studyId);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    /**
     * Reads the parent's project code before the two local strings, matching the order in
     * writeToParcel.
     */
    protected MobileSignIn(Parcel in) {
        super(in);
        if (in != null) {
            mobile = in.readString();
            verificationCode = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null dest nothing is written: neither the project code nor the two strings.
        if (dest != null) {
            super.writeToParcel(dest, flags);
            dest.writeString(mobile);
            dest.writeString(verificationCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileSignIn> CREATOR = new Creator<MobileSignIn>() {
        @Override
        public MobileSignIn createFromParcel(Parcel in) {
            return new MobileSignIn(in);
        }

        @Override
        public MobileSignIn[] newArray(int size) {
            return new MobileSignIn[size];
        }
    };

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
        return new MobileSignIn(getProjectCode(), mobile, verificationCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getProjectCode(), getMobile(), getVerificationCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class matching keeps a subclass instance from equalling this one, which keeps
        // equals symmetric with the subclass's own equals.
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }

        MobileSignIn mobileSignIn = (MobileSignIn) obj;

        // Returns false as soon as any of the three values differs; nulls on both sides count as
        // equal.
        if (!Objects.equals(getProjectCode(), mobileSignIn.getProjectCode()) || !Objects.equals(getMobile(), mobileSignIn.getMobile())
                || !Objects.equals(getVerificationCode(), mobileSignIn.getVerificationCode())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
