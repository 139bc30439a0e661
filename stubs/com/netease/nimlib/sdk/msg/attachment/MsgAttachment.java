/* Stand-in for the IM SDK's message attachment (the body of a file or custom message). */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
