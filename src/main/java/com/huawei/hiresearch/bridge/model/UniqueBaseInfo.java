/*
 * Holds a study ID, a health ID, an id and a combined uniqueId, and carries them through Gson JSON
 * and Android Parcel. The combined key comes from refreshUID, which builds it from the other three
 * values. The three-argument constructor calls it at once, while the four-argument constructor and
 * the setters leave uniqueId as given. The parcel constructor and writeToParcel must keep the same
 * string order.
 */
package com.huawei.hiresearch.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UniqueBaseInfo implements Parcelable {

    /**
     * Reads in the order writeToParcel writes: uniqueId, studyId, healthId, id. With a null parcel
     * all fields stay null.
     */
    protected UniqueBaseInfo(Parcel in) {
        if (in != null) {
            uniqueId = in.readString();
            studyId = in.readString();
            healthId = in.readString();
            id = in.readString();
        }
    }

    private String uniqueId;
    private String studyId;
    @SerializedName("healthid")
    private String healthId;
    @SerializedName("id")
    private String id;

    public UniqueBaseInfo() {
    }

    public UniqueBaseInfo(String studyId, String healthId, String id) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        refreshUID();
    }

    public UniqueBaseInfo(String studyId, String healthId, String id, String uniqueId) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        this.uniqueId = uniqueId;
    }

    /**
     * Joins the three parts with underscores; for example study "s1", health "h2" and id "7" give
     * "s1_h2_7". A null part becomes the text "null". Call it again after any setter changes a
     * part, since the setters do not update uniqueId themselves.
     */
    public void refreshUID() {
        setUniqueId(getStudyId() + "_" + getHealthId() + "_" + getId());
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getStudyId() {
        return this.studyId;
    }

    public String getHealthId() {
        return this.healthId;
    }

    public String getId() {
        return this.id;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static final Creator<UniqueBaseInfo> CREATOR = new Creator<UniqueBaseInfo>() {
        @Override
        public UniqueBaseInfo createFromParcel(Parcel in) {
            return new UniqueBaseInfo(in);
        }

        @Override
        public UniqueBaseInfo[] newArray(int size) {
            return new UniqueBaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(uniqueId);
            dest.writeString(studyId);
            dest.writeString(healthId);
            dest.writeString(id);
        }
    }
}
