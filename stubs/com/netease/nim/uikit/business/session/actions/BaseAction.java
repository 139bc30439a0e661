/*
 * Stand-in for the IM UIKit's session action (a button of the chat's "+" panel). It knows its
 * chat through the container, encodes its own index into request codes and sends messages through
 * the container's proxy. initPlanData and doSomeThing are the app's additions to this class: empty
 * here, overridden by the app's actions.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.business.session.activity.RnCallBack;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    private transient int index;
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();

    /** Only RESULT_OK results reach an action, with the request code it passed to makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void initPlanData(Fragment fragment, String data, String rndata, String accid, SessionTypeEnum sessionTypeEnum) {
    }

    public void doSomeThing(Activity activity, String name, String request, String rndata, String evaluation, RnCallBack rnCallBack) {
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The action's index + 1 above the low 8 bits, so a result finds its way back to this action. */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }
}
