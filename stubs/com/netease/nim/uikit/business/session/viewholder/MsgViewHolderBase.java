/*
 * Stand-in for the IM UIKit's message view holder: convert inflates the holder's content layout
 * once, then binds the message to it, as the message list does for each item.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected View view;
    protected Context context;
    protected IMMessage message;

    /**
     * The adapter is dropped here; the UIKit's holder keeps it.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    public View convert(ViewGroup parent, IMMessage data) {
        context = parent.getContext();
        message = data;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
            view.setOnClickListener(v -> onItemClick());
            inflateContentView();
        }
        bindContentView();
        return view;
    }
}
