/*
 * Compression results of every attachment field, kept so an interrupted upload can continue: one
 * shared packaging and encryption info plus one AttatchmentCompressResult per field.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;

import java.util.List;

/**
 * 所有附件字段的压缩结果，用于续传
 *
 */
public class AttatchmentCompressResults {
    private PackagingEncrypteInfo packagingEncrypteInfo;
    /**
     * Stored by reference, so later changes the caller makes to the list show through getItems.
     */
    private List<AttatchmentCompressResult> items;

    public PackagingEncrypteInfo getPackagingEncrypteInfo() {
        return packagingEncrypteInfo;
    }

    public void setPackagingEncrypteInfo(PackagingEncrypteInfo packagingEncrypteInfo) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    public List<AttatchmentCompressResult> getItems() {
        return items;
    }

    public void setItems(List<AttatchmentCompressResult> items) {
        this.items = items;
    }
}
