/* Stand-in for the IM SDK's file attachment. */
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private final long size;

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.displayName = displayName;
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        // Ignores send; the kit leaves the local path out when sending.
        return new Gson().toJson(this);
    }
}
