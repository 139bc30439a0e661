/*
 * Bridges React Native to the native chat screen. Each view instance is a FrameLayout with a
 * freshly generated id, and its tag Bundle collects the props as they arrive. After each batch of
 * props, onAfterUpdateTransaction adds the session customization for the type held at that moment.
 * It then builds a MessageFragment with that Bundle as its arguments and puts it into the
 * container through the current activity's fragment manager, which requires that activity to be a
 * FragmentActivity. Activity results from the React context are forwarded to that fragment.
 */
package com.sylarix.youjiankang.viewmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.sylarix.youjiankang.session.SessionHelper;

/**
 * 聊天界面的原生容器：JS以名字放置该视图，并以属性给出会话（account、sessionType "P2P"/"Team"、
 * 健康计划用到的 data、rndata），聊天Fragment放入其中
 */

public class ChatFragmentViewManager extends ViewManager<FrameLayout> {

    @Override
    public String getName() {
        return "ChatFragmentView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        FrameLayout container = new FrameLayout(reactContext);
        // A fragment is placed into a container by its id.
        container.setId(View.generateViewId());
        // The chat fragment's arguments, filled by the props.
        container.setTag(new Bundle());
        return container;
    }

    @ReactProp(name = "account")
    public void setAccount(FrameLayout view, String account) {
        ((Bundle) view.getTag()).putString("account", account);
    }

    @ReactProp(name = "sessionType")
    public void setSessionType(FrameLayout view, String sessionType) {
        ((Bundle) view.getTag()).putSerializable("type", SessionTypeEnum.valueOf(sessionType));
    }

    @ReactProp(name = "data")
    public void setData(FrameLayout view, String data) {
        ((Bundle) view.getTag()).putString("data", data);
    }

    @ReactProp(name = "rndata")
    public void setRndata(FrameLayout view, String rndata) {
        ((Bundle) view.getTag()).putString("rndata", rndata);
    }

    @Override
    protected void onAfterUpdateTransaction(FrameLayout view) {
        Bundle args = (Bundle) view.getTag();
        args.putSerializable("customization", SessionHelper.customization((SessionTypeEnum) args.getSerializable("type")));
        // A new fragment replaces the old one after every prop batch, so changing any single prop
        // rebuilds the chat with all the props held so far.
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        ThemedReactContext reactContext = (ThemedReactContext) view.getContext();
        ((FragmentActivity) reactContext.getCurrentActivity()).getSupportFragmentManager().beginTransaction()
                .replace(view.getId(), fragment).commit();
        // The "+" panel's actions start screens from the page; their results reach the chat here.
        reactContext.addActivityEventListener(new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }
}
