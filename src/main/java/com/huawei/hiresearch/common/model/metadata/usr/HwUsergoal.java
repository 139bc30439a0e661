/*
 * Holds one user goal as a plain data bean: an integer goal type and period plus a goal value kept
 * as a string, filled either through the three-argument constructor or through the setters. The
 * class annotations give it its metadata type, name and version strings, and name goaltype as the
 * primary key for the duplicate-removal annotation, with useHealthCode set to true.
 */
package com.huawei.hiresearch.common.model.metadata.usr;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(metaType = "hwsporthealth",
    name = "hw_usergoal",
    version = "1")
@HiResearchRemoveDuplication(primaryKey = "goaltype", useHealthCode = true)
public class HwUsergoal extends HiResearchBaseMetadata {
    private int goaltype;
    private int goalperiod;
    /**
     * Kept as a string, so the value passes through the constructor and setter exactly as given,
     * with no parsing or range check.
     */
    private String goalvalue;

    public HwUsergoal() {
    }

    public HwUsergoal(int goaltype, int goalperiod, String goalvalue) {
        this.goaltype = goaltype;
        this.goalperiod = goalperiod;
        this.goalvalue = goalvalue;
    }

    public int getGoaltype() {
        return goaltype;
    }

    public int getGoalperiod() {
        return goalperiod;
    }

    public String getGoalvalue() {
        return goalvalue;
    }

    public void setGoaltype(int goaltype) {
        this.goaltype = goaltype;
    }

    public void setGoalperiod(int goalperiod) {
        this.goalperiod = goalperiod;
    }

    public void setGoalvalue(String goalvalue) {
        this.goalvalue = goalvalue;
    }
}
