/* Stand-in for the IM SDK's message service: sent messages land in an outbox that a run reads. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgService {
    private static final List<IMMessage> OUTBOX = new CopyOnWriteArrayList<>();

    /**
     * The SDK's MsgService is an interface got from NIMClient.getService.
     */
    public static void sendMessage(IMMessage message) {
        OUTBOX.add(message);
    }

    public static List<IMMessage> getOutbox() {
        return OUTBOX;
    }
}
