/* Stand-in for the IM SDK's message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getContent();

    MsgAttachment getAttachment();

    /** Asks the receivers for read receipts. */
    void setMsgAck();

    boolean needMsgAck();
}
