/*
 * Holds one user's birthday, gender, height and weight as plain fields. Through convert, it copies
 * them into a single HwUserinfo record so the profile can be passed on as metadata. The getters
 * and setters only read and replace the fields, with no checks or unit conversion.
 */
package com.huawei.hiresearch.common.model.user;

import android.text.TextUtils;

import com.huawei.hiresearch.common.convertor.IMetadataConvertExt;
import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.common.model.metadata.usr.HwUserinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此对象包含用户的基础信息.
 * 包括用户年龄,身高,体重,性别等数据.
 */
public class UserProfileInfo extends SensorData implements IMetadataConvertExt {
    private int birthday;
    private int gender;
    private int height;
    private float weight;

    /**
     * 构造方法.
     */
    public UserProfileInfo() {

    }

    /**
     * Stores the four values as given. No range or sign check is made, so zero or negative numbers
     * pass through to convert unchanged.
     */
    public UserProfileInfo(int birthday, int gender, int height, float weight) {
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }

    /**
     * 获取年龄.
     *
     * @return int
     */
    public int getBirthday() {
        return birthday;
    }

    /**
     * 获取性别.
     *
     * @return int
     */
    public int getGender() {
        return gender;
    }

    /**
     * 设置birthday.
     *
     * @param birthday 年龄
     */
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * 设置gender.
     *
     * @param gender 性别
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * getHeight.
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * getWeight.
     *
     * @return float
     */
    public float getWeight() {
        return weight;
    }

    /**
     * 设置身高.
     *
     * @param height 身高
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置体重.
     *
     * @param weight 体重
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Always returns a new list with exactly one element. Weight is the only value narrowed: the
     * float is cast to int, which drops the fraction toward zero, so 70.9 becomes 70 and -0.5
     * becomes 0.
     */
    @Override
    public List<HwUserinfo> convert(String uniqueId) {
        List<HwUserinfo> listHwUserinfo = new ArrayList<>();
        HwUserinfo hwUserinfo = new HwUserinfo();
        hwUserinfo.setWeight((int) this.getWeight());
        hwUserinfo.setHeight(this.getHeight());
        hwUserinfo.setBirthday(this.getBirthday());
        hwUserinfo.setGender(this.getGender());
        // A null or empty uniqueId leaves the record's unique id unset instead of writing an empty
        // value.
        if (!TextUtils.isEmpty(uniqueId)) {
            hwUserinfo.setUniqueid(uniqueId);
        }

        listHwUserinfo.add(hwUserinfo);
        return listHwUserinfo;
    }
}
