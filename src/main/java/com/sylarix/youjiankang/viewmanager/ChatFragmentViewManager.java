package com.sylarix.youjiankang.viewmanager;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * 聊天界面的原生容器：JS以名字放置该视图，聊天Fragment放入其中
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
        return container;
    }
}
