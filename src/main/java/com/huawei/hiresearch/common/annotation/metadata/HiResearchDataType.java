/*
 * Integer constants for metadata column types. The basic types run 1 to 6, ARRAY is 16, and
 * health-data types are hex values whose high digit groups related kinds (0x2_, 0x3_ and so on).
 * HiResearchMetadataTypeConvertor maps these values to and from lower-case names.
 */
package com.huawei.hiresearch.common.annotation.metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped after compiling, so only its int constants are
 * usable at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HiResearchDataType {
    int STRING = 1;
    int TEXT = 2;
    int BIGINT = 3;
    int BOOLEAN = 4;
    int DOUBLE = 5;
    int ATTACHMENT = 6;
    /**
     * 16 is 0x10, kept outside both the basic range 1 to 6 and the hex health groups.
     */
    int ARRAY = 16;
    //心率
    int HEARTRATE = 0x21;
    //RRI-----------------------------
    int RRI = 0x22;
    //血压-----------------------------
    int BLOODPRESSURE = 0x31;
    //血糖-----------------------------
    int BLOODSUGAR = 0x32;
    //睡眠数据-----------------------------
    int SLEEPSTATISTICS = 0x41;
    //卡路里-----------------------------
    int CALORIESBURNED = 0x51;
    //距离-----------------------------
    int DISTANCE = 0x52;
    //计步-----------------------------
    int STEPCOUNT = 0x53;
    //身高-----------------------------
    int BODYHEIGHT = 0x61;
    //体重-----------------------------
    int BODYWEIGHT = 0x62;
}
