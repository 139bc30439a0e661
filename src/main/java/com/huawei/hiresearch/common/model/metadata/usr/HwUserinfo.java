/*
 * Holds a user's body and profile numbers as a metadata bean, and can build one from a
 * UserProfileInfo through the static convert method. The convert path copies only weight, height,
 * birthday and gender, so modifytime and unitType stay at the int and long default of 0 unless a
 * caller sets them afterwards. Unlike the goal bean, the duplicate-removal annotation is used here
 * with no arguments.
 */
package com.huawei.hiresearch.common.model.metadata.usr;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;

@HiResearchMetadata(metaType = "hwsporthealth",
    name = "hw_userinfo",
    version = "1")
@HiResearchRemoveDuplication
public class HwUserinfo extends HiResearchBaseMetadata {

    private int weight;
    private int height;
    private int birthday;
    private int gender;
    /**
     * A long, unlike the other int fields; convert never fills it, so only the six-argument
     * constructor or setModifytime give it a value.
     */
    private long modifytime;
    private int unitType;

    public HwUserinfo() {
    }

    public HwUserinfo(int weight, int height, int birthday, int gender, long modifytime, int unitType) {
        this.weight = weight;
        this.height = height;
        this.birthday = birthday;
        this.gender = gender;
        this.modifytime = modifytime;
        this.unitType = unitType;
    }

    /**
     * Returns null when the profile is null, so callers must check the result before use;
     * otherwise it always returns a new bean. The prefix becomes the unique id as given, with
     * nothing appended, unlike the sport converters that add a time or date; a null or empty
     * prefix skips setUniqueid entirely.
     */
    public static HwUserinfo convert(String uniqueidPrefix, UserProfileInfo userProfileInfo) {
        if (null == userProfileInfo) {
            return null;
        }

        HwUserinfo hwUserinfo = new HwUserinfo();

        // The explicit cast narrows the profile weight to int; if that value is fractional, the
        // fraction is dropped, so 70.8 becomes 70.
        hwUserinfo.setWeight((int) userProfileInfo.getWeight());
        hwUserinfo.setHeight(userProfileInfo.getHeight());
        hwUserinfo.setBirthday(userProfileInfo.getBirthday());
        hwUserinfo.setGender(userProfileInfo.getGender());
        if (!Strings.isNullOrEmpty(uniqueidPrefix)) {
            hwUserinfo.setUniqueid(uniqueidPrefix);
        }
        return hwUserinfo;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public long getModifytime() {
        return modifytime;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }
}
