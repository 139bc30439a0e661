/*
 * Adds a chat input-panel action for sending a text message that asks for read receipts. onClick
 * checks the team size in the cache and then opens SendAckMsgActivity. onActivityResult takes the
 * text that activity returns, builds a message from it and sends it.
 */
package com.sylarix.youjiankang.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.sylarix.youjiankang.R;
import com.sylarix.youjiankang.session.activity.SendAckMsgActivity;

public class AckMessageAction extends BaseAction {

    public AckMessageAction() {
        super(R.drawable.message_plus_ack_selector, R.string.input_panel_ack_msg);
    }

    @Override
    public void onClick() {
        Team team = TeamDataCache.getInstance().getTeamById(getContainer().account);
        // Only large teams are blocked: 101 members shows the toast and returns, exactly 100 goes
        // through, and a team missing from the cache is not blocked.
        if (team != null && team.getMemberCount() > 100) {
            ToastHelper.showToast(getContainer().activity, "已读回执适用于小于100人的群");
            return;
        }

        SendAckMsgActivity.startActivity(getContainer().activity, getContainer().account,
                makeRequestCode(8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 8 is the one passed to makeRequestCode in onClick. The message is always built for
        // a Team session.
        if (requestCode == 8) {
            String content = data.getStringExtra(SendAckMsgActivity.EXTRA_CONTENT);
            IMMessage message = MessageBuilder.createTextMessage(getContainer().account,
                    SessionTypeEnum.Team, content);
            message.setMsgAck();

            sendMessage(message);
        }
    }
}
