/*
 * Base login model holding one project code, shared by the mobile sign-in types that extend it.
 * Subclasses write and read this code first in their parcels by calling the parent methods.
 * Equality, hashing and cloning here cover only the project code.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 登录模型
 *
 */
public class SignIn implements Parcelable, Serializable, Cloneable {
    @SerializedName("projectCode")
    private String projectCode = null;

    protected SignIn(Parcel in) {
        if (in != null) {
            projectCode = in.readString();
        }
    }

    public SignIn() {
    }

    public SignIn(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * Fluent setter: sets the project code and returns this same instance so calls can be chained.
     */
    public SignIn study(String projectCode) {
        this.projectCode = projectCode;
        return this;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Creates a fresh instance with the same project code instead of using Object.clone.
        // Subclasses override this to carry their own fields.
        return new SignIn(projectCode);
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass rather than instanceof keeps a subclass from comparing equal to a plain SignIn
        // with the same code.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SignIn signIn = (SignIn) obj;
        return Objects.equals(projectCode, signIn.getProjectCode());
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(projectCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignIn> CREATOR = new Creator<SignIn>() {
        @Override
        public SignIn createFromParcel(Parcel in) {
            return new SignIn(in);
        }

        @Override
        public SignIn[] newArray(int size) {
            return new SignIn[size];
        }
    };
}
