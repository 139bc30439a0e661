/*
 * Stand-in for React Native's ReactActivityDelegate: on create it starts the activity's component
 * with getLaunchOptions() as its initial props (the JS side receives AppRegistry.runApplication),
 * and forwards resume/pause/destroy and activity results to the React instance.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import javax.annotation.Nullable;

public class ReactActivityDelegate {
    private final Activity mActivity;
    @Nullable
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            loadApp(mMainComponentName);
        }
    }

    /**
     * React Native builds a ReactRootView here, starts the component in it and makes it the
     * activity's content view; this stub shows no view and only passes the start to the instance
     * manager.
     */
    protected void loadApp(String appKey) {
        getReactInstanceManager().runApplication(appKey, getLaunchOptions());
    }

    protected void onResume() {
        getReactInstanceManager().onHostResume(mActivity);
    }

    protected void onPause() {
        getReactInstanceManager().onHostPause(mActivity);
    }

    protected void onDestroy() {
        getReactInstanceManager().onHostDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getReactInstanceManager().onActivityResult(mActivity, requestCode, resultCode, data);
    }
}
