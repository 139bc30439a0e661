/*
 * Keeps a class name beside stored data so the value can be read back as that class.
 */
package com.huawei.hiresearch.common.storage.file;

/**
 * The class name of a stored value, kept beside it so it can be read back as that class.
 */
public class DAOType {
    /**
     * Null after the no-argument constructor, which gives Gson a way to create the object.
     */
    private String typName;

    public DAOType() {
    }

    public DAOType(String typName) {
        this.typName = typName;
    }

    public String getTypName() {
        return typName;
    }
}
