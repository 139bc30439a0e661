/*
 * Groups the attachment file names that go into one archive with the metadata they belong to and
 * whether that archive is encrypted. All three references are final.
 */
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个压缩包的附件文件及其所属元数据
 *
 */
public class AttatchmentDatauploadInfo {
    private final HiResearchMetadataInfo metadata;
    /**
     * Only the reference is final; the list stays mutable through getFileNames.
     */
    private final List<String> fileNames;
    private final boolean encrypt;

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, List<String> fileNames, boolean encrypt) {
        this.metadata = metadata;
        this.fileNames = fileNames;
        this.encrypt = encrypt;
    }

    public AttatchmentDatauploadInfo(HiResearchMetadataInfo metadata, String fileName, boolean encrypt) {
        // Starts from a new mutable ArrayList so the single name can be appended. For a name x the
        // list becomes [x], and a null name is kept as a null element.
        this(metadata, new ArrayList<>(), encrypt);
        this.fileNames.add(fileName);
    }

    public HiResearchMetadataInfo getMetadata() {
        return metadata;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public boolean isEncrypt() {
        return encrypt;
    }
}
