/*
 * Stand-in for the IM UIKit's chat fragment: a message list over a "+" panel with one button per
 * action of the session customization. Sent messages go to the IM SDK stand-in's outbox and show
 * in the list; a message with a registered attachment view holder shows through that holder.
 * Activity results reach actions by the UIKit's rule: only RESULT_OK, the action found by the
 * index that makeRequestCode put above the low 8 bits, the low 8 bits handed on.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements ModuleProxy {

    private List<BaseAction> actions = new ArrayList<>();
    private LinearLayout messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String account = args.getString("account");
        SessionTypeEnum sessionType = (SessionTypeEnum) args.getSerializable("type");
        SessionCustomization customization = (SessionCustomization) args.getSerializable("customization");
        Container container = new Container(getActivity(), account, sessionType, this);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageList);
        LinearLayout panel = new LinearLayout(getActivity());
        root.addView(panel);
        if (customization != null && customization.actions != null) {
            actions = customization.actions;
        }
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            action.initPlanData(this, args.getString("data"), args.getString("rndata"), account, sessionType);
            Button button = new Button(getActivity());
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            panel.addView(button);
        }
        return root;
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        MsgService.sendMessage(msg);
        showMessage(msg);
        return true;
    }

    /** A message that arrives in this chat. */
    public void onIncomingMessage(IMMessage msg) {
        showMessage(msg);
    }

    private void showMessage(IMMessage msg) {
        Class<? extends MsgViewHolderBase> holderClass =
                msg.getAttachment() == null ? null : NimUIKit.getMsgItemViewHolder(msg.getAttachment().getClass());
        if (holderClass == null) {
            TextView text = new TextView(getActivity());
            text.setText(msg.getContent());
            messageList.addView(text);
            return;
        }
        try {
            // Each message gets a new holder built with a null adapter; the UIKit's list passes
            // its own adapter and reuses holders.
            MsgViewHolderBase holder = holderClass.getConstructor(
                    com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter.class).newInstance((Object) null);
            messageList.addView(holder.convert(messageList, msg));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        int index = ((requestCode << 16) >> 24) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
