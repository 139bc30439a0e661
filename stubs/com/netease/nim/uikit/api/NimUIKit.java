/* Stand-in for the IM UIKit's entry: registers view holders for custom message attachments. */
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUIKit {
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new ConcurrentHashMap<>();

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /** The holder registered for this attachment's class, null if none. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        return VIEW_HOLDERS.get(attach);
    }
}
