/*
 * Collects the kit data types to request for reading and for writing, in two insertion-ordered
 * sets, and hands them out as fresh int arrays.
 */
package com.huawei.hiresearch.sensor.config.base;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 健康平台数据类型的读写权限配置
 */
public class KitDataPermissionConfig {
    private final Set<Integer> read = new LinkedHashSet<>();

    private final Set<Integer> write = new LinkedHashSet<>();

    /**
     * Adds each given type; calling with no arguments adds nothing, and a type already present
     * keeps its first position.
     */
    public void addRead(int... types) {
        for (int type : types) {
            read.add(type);
        }
    }

    public void addWrite(int... types) {
        for (int type : types) {
            write.add(type);
        }
    }

    /**
     * The sets drop repeated types, so the arrays handed to the kit hold each type once.
     */
    public KitDataPermissionConfig build() {
        return this;
    }

    public int[] getRead() {
        return toArray(read);
    }

    public int[] getWrite() {
        return toArray(write);
    }

    /**
     * Unboxes into a new array on each call, so a caller editing the array does not touch the set.
     */
    private static int[] toArray(Set<Integer> types) {
        int[] array = new int[types.size()];
        int i = 0;
        for (int type : types) {
            array[i++] = type;
        }
        return array;
    }
}
