/*
 * Opens a chat with the session's "+" actions. startSession builds the customization for the
 * session type and starts the team or one-to-one message screen with the plan data. Loading the
 * class first registers the plan message view holder.
 */
package com.sylarix.youjiankang.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sylarix.youjiankang.session.action.AckMessageAction;
import com.sylarix.youjiankang.session.action.FileAction;
import com.sylarix.youjiankang.session.action.PlanAction;
import com.sylarix.youjiankang.session.extension.PlanAttachment;
import com.sylarix.youjiankang.session.viewholder.MsgViewHolderPlan;

import java.util.ArrayList;

/**
 * 打开聊天：单聊 [文件, 健康计划]，群聊 [文件, 已读回执, 健康计划]；
 * 健康计划须在最后，MsgViewHolderPlan 用最后一个 action 转发请求
 */
public class SessionHelper {

    static {
        // Runs once, when the class first loads, so plan attachments are registered before any
        // chat opens through this class.
        NimUIKit.registerMsgItemViewHolder(PlanAttachment.class, MsgViewHolderPlan.class);
    }

    public static void startSession(Context context, String account, SessionTypeEnum sessionType, String data, String rndata) {
        SessionCustomization customization = customization(sessionType);
        // Every type other than Team, P2P included, opens the one-to-one screen.
        if (sessionType == SessionTypeEnum.Team) {
            TeamMessageActivity.start(context, account, customization, data, rndata);
        } else {
            P2PMessageActivity.start(context, account, customization, data, rndata);
        }
    }

    /**
     * 该会话类型的聊天定制："+" 面板的 actions
     */
    public static SessionCustomization customization(SessionTypeEnum sessionType) {
        // Builds a fresh list and fresh actions on each call, so chats never share action
        // instances.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new FileAction());
        if (sessionType == SessionTypeEnum.Team) {
            actions.add(new AckMessageAction());
        }
        actions.add(new PlanAction());
        SessionCustomization customization = new SessionCustomization();
        // Set on the public field directly; this customization carries nothing else.
        customization.actions = actions;
        return customization;
    }
}
