/*
 * Stand-in for React Native's ReactInstanceManager: creates the ReactApplicationContext once,
 * asks every package for its native modules (registered in the context by name) and view
 * managers, starts components for the JS side, and hands host lifecycle and activity results to
 * the context.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    @Nullable
    private ReactApplicationContext mReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /** Builds the context and its modules; here at once, on the calling thread. */
    public synchronized void createReactContextInBackground() {
        // A second call returns and keeps the context already built, whereas React Native asserts
        // that this is called only once.
        if (mReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.registerNativeModule(module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(context)) {
                mViewManagers.put(viewManager.getName(), viewManager);
            }
        }
        mReactContext = context;
    }

    @Nullable
    public synchronized ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    @Nullable
    public synchronized ViewManager getViewManager(String name) {
        return mViewManagers.get(name);
    }

    /** Starts a JS component: what JS receives as AppRegistry.runApplication(appKey, props). */
    void runApplication(String appKey, @Nullable Bundle initialProperties) {
        createReactContextInBackground();
        getCurrentReactContext().recordJSCall("AppRegistry", "runApplication", appKey, initialProperties);
    }

    public void onHostResume(Activity activity) {
        createReactContextInBackground();
        getCurrentReactContext().onHostResume(activity);
    }

    /**
     * A pause for an activity that is not the current one is ignored here, whereas React Native
     * asserts that they match.
     */
    public void onHostPause(Activity activity) {
        ReactContext context = getCurrentReactContext();
        if (context != null && context.getCurrentActivity() == activity) {
            context.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        ReactContext context = getCurrentReactContext();
        if (context != null && context.getCurrentActivity() == activity) {
            context.onHostDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReactContext context = getCurrentReactContext();
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
